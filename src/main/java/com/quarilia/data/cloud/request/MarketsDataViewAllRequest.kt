/*
 * Paging request filtered by exchangeType, which defaults to an empty string.
 */
package com.quarilia.data.cloud.request

class MarketsDataViewAllRequest (

    var exchangeType: String = "",

    var pageNo: Int = 0,


    var pageSize: Int=0
)
