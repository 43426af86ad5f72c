/*
 * Holds one news or podcast item as mutable nullable properties. Most strings default to empty,
 * the flags to false, viewCount to 0 and changePercent to null. Both constructors produce those
 * defaults, so real values must be set through the properties afterwards.
 */
package com.quarilia.presentation.view.dashboard.news2.data

class NewsCategoryDataModel() {
    var title: String? = ""
    var subtitle: String? = ""
    var category: String? = ""

    var tag: String? = ""
    var viewCount: Long? = 0L
    var imageUrl: String? = ""
    var author: String? = ""
    var timeAgo: String? = ""
    var videoUrl: String? = ""
    var description: String? = ""
    var url: String? = ""
    var shareUrl: String? = ""

    var type: String? = ""

    var source: String? = ""

    var isFeatured: Boolean = false
    var isPremium: Boolean = false
    var isSponsored: Boolean = false

    var isRead: Boolean = false

    /**
     * Unlike the other optional values, this one starts as null, so readers must handle a missing
     * change.
     */
    var changePercent: Double? = null

    // The label is not stored.
    fun setLabel(label: String?)
    {
    }

    // The arguments are not stored; every property keeps its default value.
    constructor(
        title: String?,
        subtitle: String? = null,
        category: String? = null,
        type: String? = null,
        source: String? = null,
        isFeatured: Boolean = false,
        isPremium: Boolean = false,
        isSponsored: Boolean = false,
        changePercent: Double? = null,
        tag: String? = null,
        viewCount: Long? = null,
        imageUrl: String? = null,
        author: String? = null,
        videoUrl: String? = null,
        description: String? = null,
        url: String? = null,
        timeAgo: String? = null,
        shareUrl: String? = null,
        isRead: Boolean = false
    ): this()

    /**
     * Delegates to Any, so two instances are equal only when they are the same object, even if
     * every property matches.
     */
    override fun equals(other: Any?): Boolean
    {
        return super.equals(other)
    }

    /**
     * Uses the identity hash, which stays consistent with the identity-based equals.
     */
    override fun hashCode(): Int
    {
        return super.hashCode()
    }
}
