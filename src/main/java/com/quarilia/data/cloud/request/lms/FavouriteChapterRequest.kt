/*
 * Holds module, user and chapter ids, which start at zero, and a favourite flag, which starts
 * false.
 */
package com.quarilia.data.cloud.request.lms

class FavouriteChapterRequest {
    var moduleId: Int = 0
    var userId: Int = 0
    var chapterId: Int = 0
    var isFavourite: Boolean = false
}
