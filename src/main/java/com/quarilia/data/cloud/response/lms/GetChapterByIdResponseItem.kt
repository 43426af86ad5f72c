/*
 * Holds one chapter's fields and copies them into a Listing.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Listing

class GetChapterByIdResponseItem {
    var body: String? = null
    var chapterNo: Int = 0
    var chapterSlug: String? = null
    var created: String? = null
    var favourite: Boolean = false
    var id: Int = 0
    var image: String? = null
    var imageCaption: String? = null
    var modified: String? = null
    var moduleId: Int = 0
    var name: String? = null
    var readStatus: Boolean = false
    var sortOrder: String? = null
    var status: Boolean = false
    var summary: String? = null

    /**
     * Get Model Chapter by ID Category
     */
    fun toEntity(): Listing {
        // Each of the fifteen fields goes into exactly one Listing property, and the property
        // names often do not match: id goes into position, chapterNo into count and body into url.
        // Primitive values come through as 0 or false when missing.
        return Listing().let {
            it.position = this.id
            it.count = this.chapterNo
            it.label = this.summary
            it.name = this.name
            it.code = this.chapterSlug
            it.url = this.body
            it.image = this.image
            // The module id goes into rating, so rating holds an id, not a score.
            it.rating = this.moduleId
            // sortOrder is a String here, so note gets the text as sent, not a number.
            it.note = this.sortOrder
            it.visible = this.status
            it.active = this.readStatus
            it.pinned = this.favourite
            // Timestamp strings go into color and size with no parsing.
            it.color = this.created
            it.size = this.modified
            it.sku = this.imageCaption
            it
        }
    }
}
