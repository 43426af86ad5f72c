/*
 * Holds a portfolio response: a success flag, msg and err strings, and a nullable list of
 * FundsEntity.
 */
package com.quarilia.data.remote.order.cart

data class PortfoliosEntity(
    var success: Boolean = false,
    var msg: String? = null,
    var err: String? = null,
    var funds: List<FundsEntity>? = null

) {
    override fun toString(): String {
        return "OroGetPortfoliosEntity(success=$success, msg=$msg, err=$err, funds=$funds)"
    }


}
