/*
 * Holds a user id, a non-null category id, a page number and a page size, all starting at zero.
 */
package com.quarilia.data.cloud.request.lms

class GetLibraryListRequest {
    var userId: Int = 0
    var categoryId: Int = 0
    var pageNo: Int = 0
    var pageSize: Int = 0
}
