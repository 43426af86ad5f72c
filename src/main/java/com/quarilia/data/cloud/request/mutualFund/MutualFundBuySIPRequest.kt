/*
 * Mutable holder for an SIP purchase; each field starts at zero or an empty string.
 */
package com.quarilia.data.cloud.request.mutualFund

class MutualFundBuySIPRequest {
    var portfolioId: Int = 0
    var tenure: Int = 0
    var sipAmount: Int = 0
    var tickerId: String = ""
    var reason: String = ""
    var startDate: String = ""
    var transactionDate: String = ""
}
