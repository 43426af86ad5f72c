/*
 * Data class pairing portfolioId and tickerId, with zero and empty defaults.
 */
package com.quarilia.data.cloud.request.mutualFund

data class MFUnitPassbookRequest(
    var portfolioId: Int = 0,

    var tickerId: String = ""
)
