/*
 * Holds one article row with every field nullable and null by default, and converts it into a
 * Profile by copying each value into a chosen property.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Profile

class ArticleList {
    var articleId: Int? = null
    var articleName: String? = null
    var articleTime: String? = null
    var articleUrl: String? = null
    var categoryName: String? = null
    var favourite: Boolean? = null
    var header: String? = null

    fun toEntity(): Profile {
        // For example, articleTime goes into imageUrl and articleId into rank; a missing value
        // gives a null property, not a default.
        return Profile().let {
            it.rank = this.articleId
            it.title = this.articleName
            it.subtitle = this.header
            it.description = this.categoryName
            it.featured = this.favourite
            it.imageUrl = this.articleTime
            it.link = this.articleUrl
            it
        }
    }
}
