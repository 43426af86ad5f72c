/*
 * Converts a KYC document check into an EsignResponse, mapping verified to success, note to msg
 * and the nested document to data.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.orowealth.response.EsignResponse

class KycDocumentEntity {
    var verified = false
    var note: String? = null
    var document: KycDocumentInfo? = null

    fun toEntity(): EsignResponse {
        val esignResponse = EsignResponse()
        esignResponse.success = verified
        esignResponse.msg = note
        // When document is null, data stays null.
        esignResponse.data = document?.toInfo()
        return esignResponse
    }
}
