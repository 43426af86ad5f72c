/*
 * Wraps a remote verification status and maps it to a new VerificationEntity, copying the status
 * unchanged, including null.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.entity.remote.order.cart.VerificationEntity

data class Verification(
    val status: String? = null
) {
    fun toEntity(): VerificationEntity {
        val verificationEntity = VerificationEntity()
        verificationEntity.status = status
        return verificationEntity
    }
}
