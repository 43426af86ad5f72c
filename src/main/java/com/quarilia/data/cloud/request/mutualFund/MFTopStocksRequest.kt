/*
 * Has no constructor parameters, so set the three nullable fields after creation.
 */
package com.quarilia.data.cloud.request.mutualFund

class MFTopStocksRequest {

    var mfTickerIdRequest: String? = ""

    var pageNo: Int? = 0

    var mLimit: Int? = 0

}
