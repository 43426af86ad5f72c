/*
 * Holds a message and an identifier, and copies both onto a new MutualFundBuySellModel.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.mutualfunds.bottomsheets.MutualFundBuySellModel

data class MutualFundBuySellEntity(
        var message_demo: String? = null,
        var identifier: String? = null
) {
    fun toDetails(): MutualFundBuySellModel {
        val buySel = MutualFundBuySellModel()
        // message_demo lands in the model's message field; nulls pass through unchanged.
        buySel.message=this.message_demo
        buySel.identifier=this.identifier
        return buySel
    }
}
