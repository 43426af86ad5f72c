/*
 * Maps the e-signing URL payload into a KycDocumentInfo.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.KycDocumentInfo

data class KYCeSigningUrlDataResponse(
    val eSigningUrl: String = "",
    val docId: String = "",
) {
    fun toEntity(): KycDocumentInfo {
        return KycDocumentInfo().apply {
            // The signing URL goes into documentType and the docId into documentNumber.
            documentType = eSigningUrl
            documentNumber = docId
        }
    }
}
