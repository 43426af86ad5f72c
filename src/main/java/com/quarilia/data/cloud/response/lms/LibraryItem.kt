/*
 * Holds one library article and converts it into a Settings object by passing each field to a
 * setter.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Settings

class LibraryItem{

    var header: String? = null

    var articleUrl: String? = null

    var articleId: Int? = null

    var categoryName: String? = null

    var articleName: String? = null

    var created: String? = null

    var featuredArticle: Boolean? = null

    var status: Boolean? = null

    var favourite: Boolean? = null

    /**
     * The setters' names do not match the fields: articleUrl goes to setSortOrder, created to
     * setLocale, favourite to setShowPrices and status to setCompact.
     */
    fun toEntity() = Settings().apply {
        setPage(articleId)

        setSortKey(articleName)

        setRegion(header)

        setSortOrder(articleUrl)

        setQuery(categoryName)

        setLocale(created)

        setShowImages(featuredArticle)

        setShowPrices(favourite)

        setCompact(status)
    }

}
