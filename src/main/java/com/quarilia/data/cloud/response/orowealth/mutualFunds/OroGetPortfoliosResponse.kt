/*
 * Holds a portfolio list reply and converts it, with each nested fund, into a PortfoliosEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.PortfoliosEntity

data class OroGetPortfoliosResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val err: String? = null,
    val funds: List<Funds>? = null
) {
    fun toEntity(): PortfoliosEntity {
        return PortfoliosEntity().also {
            it.success = success
            it.msg = msg
            it.err = err
            // A null funds list stays null rather than becoming empty; otherwise each fund is
            // converted in order.
            it.funds = funds?.map { fund -> fund.toEntity() }
        }
    }

}
