/*
 * Holds a document number and type, and toInfo passes them to EsignResult with the type first and
 * the number second.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.orowealth.response.EsignResult

class KycDocumentInfo {
    var documentNumber: String? = null
    var documentType: String? = null

    fun toInfo(): EsignResult {
        return EsignResult(documentType, documentNumber)
    }
}
