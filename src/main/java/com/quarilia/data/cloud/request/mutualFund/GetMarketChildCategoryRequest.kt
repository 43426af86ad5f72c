/*
 * Holds nullable category, type and paging fields, with empty and zero defaults.
 */
package com.quarilia.data.cloud.request.mutualFund

class GetMarketChildCategoryRequest(

    var categoryId: String? = "",

    var dataType: String? = "",

    var pageNo: Int? = 0,

    var pageSize: Int? = 0
)
