/*
 * Holds one return entry, with its period and absolute and annualised values kept as strings, and
 * copies all five properties onto a new MutualFundReturnsModel.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.models.MutualFundReturnsModel

data class MutualFundReturnsEntity(
        var id: String? = null,
        var period: String? = null,
        var absolute: String? = null,
        var annualised: String? = null,
        var mfMasterId: String? = null
) {
    fun toDetails(): MutualFundReturnsModel {
        val returns = MutualFundReturnsModel()
        returns.id=this.id
        returns.period=this.period
        returns.absolute=this.absolute
        returns.annualised=this.annualised
        returns.mfMasterId=this.mfMasterId
        return returns
    }
}
