/*
 * Wraps one period's absolute and annualised return, converting it to an IndexMapper in
 * constructor order.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.IndexMapper

data class IndicesReturnResponseItem(
    val period: String,
    val absoluteReturn: Double,
    val annualisedReturn: Double,
) {
    fun toModel(): IndexMapper {
        return IndexMapper(period, absoluteReturn, annualisedReturn)
    }
}
