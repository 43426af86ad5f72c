/*
 * Paging request for one user; fields are nullable yet default to 0.
 */
package com.quarilia.data.cloud.request.portfolio

data class GetAllPortfolioRequest(
    var pageNo: Int? = 0,
    var pageSize: Int? = 0,
    var userId: Int? = 0
)
