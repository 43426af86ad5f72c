/*
 * Paged request by category name; page number and size default to zero.
 */
package com.quarilia.data.cloud.request

class CategoryNewsRequest(
        var categoryname: String = "",
        var pageNumber: Int = 0,
        var pageSize: Int = 0
)
