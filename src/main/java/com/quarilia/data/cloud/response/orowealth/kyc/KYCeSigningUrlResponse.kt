/*
 * Converts an e-signing URL response into a KycDocumentEntity, with the nested URL payload
 * becoming the entity's document.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.KycDocumentEntity

data class KYCeSigningUrlResponse(
    val success: Boolean = false,
    val message: String? = null,
    val data: KYCeSigningUrlDataResponse? = null,
) {
    fun toEntity(): KycDocumentEntity {
        return KycDocumentEntity().apply {
            // The response's success flag is stored as verified, and its message as the note.
            verified = success
            note=message
            document = data?.toEntity()
        }
    }
}
