/*
 * Holds a KYC document upload response whose three fields may all be null, and maps it onto the
 * presentation-side upload result.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.kyc.DocumentUploadResult

data class UploadKycDocEntity(
    var success: Boolean? = null,
    var msg: String? = null,
    var error: String? = null
)

{
    /**
     * Copies the fields one to one, except that msg becomes message; a null in any field stays
     * null in the result.
     */
    fun toSetupEntity(): DocumentUploadResult {
        return DocumentUploadResult().apply {
            success = this@UploadKycDocEntity.success
            message = this@UploadKycDocEntity.msg
            error = this@UploadKycDocEntity.error
        }
    }

    override fun toString(): String {
        return "UploadKycDocEntity(success=$success, msg=$msg, error=$error)"
    }
}
