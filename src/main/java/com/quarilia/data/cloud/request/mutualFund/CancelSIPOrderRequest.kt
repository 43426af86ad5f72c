/*
 * Data class grouping portfolioId, tickerId and id; equality compares all three.
 */
package com.quarilia.data.cloud.request.mutualFund

data class CancelSIPOrderRequest(

    var portfolioId: Int = 0,

    var tickerId: String = "",

    var id: Int = 0
)
