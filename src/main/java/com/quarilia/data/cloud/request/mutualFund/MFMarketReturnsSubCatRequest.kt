/*
 * Holds nullable type, paging and subCategoryId values, which default to empty or zero.
 */
package com.quarilia.data.cloud.request.mutualFund

class MFMarketReturnsSubCatRequest(

    var dataType: String? = "",

    var pageNo: Int? = 0,

    var pageSize: Int? = 0,

    var subCategoryId: String? = ""
)
