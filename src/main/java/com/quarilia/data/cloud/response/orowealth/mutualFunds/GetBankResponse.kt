/*
 * Wraps a bank lookup's status and its list of bank records, and converts the whole response to an
 * entity in one call.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.GetBankEntity

data class GetBankResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val error: String? = null,
    val result: List<GetBankResult>? = null
) {
    fun toEntity(): GetBankEntity = GetBankEntity().also {
        it.success = success
        it.msg = msg
        it.error = error
        // A null list stays null; otherwise each record is converted in order, so an empty list
        // yields an empty list.
        it.result = result?.map { result -> result.toEntity() }
    }
}
