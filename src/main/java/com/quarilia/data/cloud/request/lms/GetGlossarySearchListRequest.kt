/*
 * Holds the page number, page size and term name as strings, all starting empty.
 */
package com.quarilia.data.cloud.request.lms

class GetGlossarySearchListRequest {
    var pageNo: String = ""
    var pageSize: String = ""
    var term_name: String = ""
}
