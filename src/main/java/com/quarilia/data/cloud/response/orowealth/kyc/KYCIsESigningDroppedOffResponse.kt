/*
 * Converts a KYC e-signing drop-off response into a KycESignFormEntity by copying the success flag
 * and message and converting the nested data.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.KycESignFormEntity

data class KYCIsESigningDroppedOffResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val data: KYCIsESigningDroppedOffDataResponse? = null,
) {
    fun toEntity(): KycESignFormEntity {
        return KycESignFormEntity().apply {
            success = this@KYCIsESigningDroppedOffResponse.success
            message = msg
            // Stays null when the response carries no data.
            esignHolder = data?.toEntity()
        }
    }
}
