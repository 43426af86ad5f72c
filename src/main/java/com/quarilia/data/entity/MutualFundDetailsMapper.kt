/*
 * Turns fund fields into a MutualFundSummary: rank and category go through setRank and setNote,
 * while net asset value and name are assigned as amount and label.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.mutualfunds.details.MutualFundSummary

class MutualFundDetailsMapper {
    var rank: Int? = null
    var netAssetValue: Double? = null
    var category: String? = null
    var name: String? = null

    fun toDetails(): MutualFundSummary =
        MutualFundSummary().apply {
            this.setRank(this@MutualFundDetailsMapper.rank)
            this.amount = netAssetValue
            this.setNote(category)
            this.label = name
        }
}
