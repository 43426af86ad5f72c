/*
 * Holds a user id and paging fields starting at zero, plus a nullable category id starting null.
 */
package com.quarilia.data.cloud.request.lms

class GetLibraryListByIdRequest {
    var userId: Int = 0
    var categoryId: Int? = null
    var pageNo: Int = 0
    var pageSize: Int = 0
}
