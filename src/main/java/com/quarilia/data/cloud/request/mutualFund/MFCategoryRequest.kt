/*
 * Holds two nullable paging fields that default to zero, not null.
 */
package com.quarilia.data.cloud.request.mutualFund

class MFCategoryRequest(

    var pageNo: Int? = 0,

    var pageSize: Int? = 0

)
