/*
 * Holds a page number, page size and user id, each starting at zero.
 */
package com.quarilia.data.cloud.request.lms

class GetModuleListRequest {
    var pageNo: Int = 0
    var pageSize: Int = 0
    var userId: Int = 0
}
