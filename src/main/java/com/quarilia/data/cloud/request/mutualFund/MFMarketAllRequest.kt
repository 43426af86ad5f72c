/*
 * Holds nullable type, paging and returntype values, defaulting to empty or zero.
 */
package com.quarilia.data.cloud.request.mutualFund

class MFMarketAllRequest(

    var dataType: String? = "",

    var pageNo: Int? = 0,

    var pageSize: Int? = 0,

    var returntype: String? = ""
)
