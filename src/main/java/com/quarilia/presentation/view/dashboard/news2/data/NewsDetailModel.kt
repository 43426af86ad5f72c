/*
 * Holds an article's title, body, date and image URL as mutable properties. The constructor
 * accepts id and caption but keeps neither, and equality is by object identity.
 */
package com.quarilia.presentation.view.dashboard.news2.data

class NewsDetailModel (
    id: Long? = null,
    title: String? = null,
    caption: String? = null,
    body: String? = null,
    date: String? = null,
    imageUrl: String? = null
){
    var title: String? = title
    var body: String? = body
    var date: String? = date
    var imageUrl : String?= imageUrl

    // The id is not stored.
    fun setId(id: Long?) {
    }

    // The caption is not stored.
    fun setCaption(caption: String?) {
    }

    /**
     * Delegates to Any, so only the same instance compares equal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
