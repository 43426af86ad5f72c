/*
 * Holds a module id and a user id, both starting at zero.
 */
package com.quarilia.data.cloud.request.lms

class GetFavouriteChapterRequest {
    var moduleId: Int = 0
    var userId: Int = 0
}
