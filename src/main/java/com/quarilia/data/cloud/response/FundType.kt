/*
 * Turns a fund type into a label-count entry.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.LabelCountBuilder

class FundType {
    var fundType: String? = null
    var id: Int = 0

    fun toEntity(): LabelCountBuilder {
        val fundType = LabelCountBuilder()
        // The numeric id fills the count slot, and the fund type name becomes the label.
        fundType.count = id
        fundType.label = this.fundType

        return fundType
    }
}
