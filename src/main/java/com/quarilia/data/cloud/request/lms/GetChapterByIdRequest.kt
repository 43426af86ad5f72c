/*
 * Holds user and module ids with a page number and page size, all starting at zero.
 */
package com.quarilia.data.cloud.request.lms

class GetChapterByIdRequest {
    var userId: Int = 0
    var moduleId: Int = 0
    var pageNo: Int = 0
    var pageSize: Int = 0
}
