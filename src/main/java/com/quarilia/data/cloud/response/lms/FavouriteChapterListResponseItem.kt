/*
 * Mutable holder for one chapter item, with no conversion method.
 */
package com.quarilia.data.cloud.response.lms

class FavouriteChapterListResponseItem {
    var body: String? = null
    /**
     * Primitive fields default to 0 or false, so a missing value looks the same as a real zero or
     * false.
     */
    var chapterId: Int = 0
    var chapterNo: Int = 0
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
}
