/*
 * Holds user, module and chapter ids starting at zero, plus a read flag starting false.
 */
package com.quarilia.data.cloud.request.lms

class ReadChapterByIdRequest {
    var userId: Int = 0
    var moduleId: Int = 0
    var chapterId: Int = 0
    var readStatus: Boolean = false
}
