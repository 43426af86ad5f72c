/*
 * Copies four money figures unchanged into a portfolio MutualFund model.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.portfolio.MutualFund

class MutualFundEntity {

    /**
     * Each field starts at 0.0 but stays nullable, so a null set later is copied to the model as
     * null.
     */
    var allocation: Double? = 0.0

    var cashInHand: Double? = 0.0

    var change: Double? =0.0

    var changePercentage: Double? =0.0


    fun toModel(): MutualFund {
        val model = MutualFund().apply {
            this.allocation =
                this@MutualFundEntity.allocation
            this.cashInHand = this@MutualFundEntity.cashInHand
            this.change = this@MutualFundEntity.change
            this.changePercentage = this@MutualFundEntity.changePercentage
        }
        return model
    }

}
