/*
 * Wraps the reply to a cart insert, with a success flag, message, error and optional
 * InsertRCartResult, and maps it into an InsertRCartEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.InsertRCartEntity

data class InsertRCartResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val error: String? = null,
    val result: InsertRCartResult? = null
) {
    fun toEntity(): InsertRCartEntity {
        return InsertRCartEntity().apply {
            success = this@InsertRCartResponse.success
            msg = this@InsertRCartResponse.msg
            error = this@InsertRCartResponse.error
            // A null result stays null; otherwise its own mapping runs.
            result = this@InsertRCartResponse.result?.toEntity()
        }
    }
}
