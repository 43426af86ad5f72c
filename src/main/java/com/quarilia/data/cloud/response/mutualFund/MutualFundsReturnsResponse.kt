/*
 * Holds one fund-returns record from a cloud response, with every field nullable and defaulting to
 * null.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity

data class MutualFundsReturnsResponse(
    var id: String? = null,
    var period: String? = null,
    var absolute: String? = null,
    var annualised: String? = null,
    var mfMasterId: String? = null
) {
    /**
     * Creates a new entity and copies all five fields as they are, so nulls carry over and no
     * defaults are filled in.
     */
    fun toEntity(): MutualFundReturnsEntity {
        val returns = MutualFundReturnsEntity()
        returns.id = id
        returns.period = period
        returns.absolute = absolute
        returns.annualised = annualised
        returns.mfMasterId = mfMasterId
        return returns
    }
}
