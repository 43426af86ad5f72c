/*
 * Wraps the save-KYC reply's nullable success flag, message and form data, and maps them to
 * SaveKycFormEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.SaveKycFormEntity

data class SaveKYCFormResponse(

    val success: Boolean? = null,

    val msg: String? = null,

    val data: SaveKYCFormDataResponse? = null
) {
    fun toEntity(): SaveKycFormEntity {
        return SaveKycFormEntity().apply {
            this.success = this@SaveKYCFormResponse.success
            this.msg = this@SaveKYCFormResponse.msg
            // A null data stays null; otherwise the nested response is converted through its own
            // toEntity.
            this.data = this@SaveKYCFormResponse.data?.toEntity()
        }
    }
}
