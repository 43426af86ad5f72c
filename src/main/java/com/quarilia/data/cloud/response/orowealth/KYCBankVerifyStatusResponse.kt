/*
 * Carries a success flag, error text and status string, and maps them onto a fresh
 * OroSetupFormEntity.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSetupFormEntity

data class KYCBankVerifyStatusResponse(
    val success: Boolean = false,
    val error: String? = null,
    val status: String? = null
) {

    /**
     * The error goes into name and the status into code; null values are assigned as they are.
     */
    fun toEntity(): OroSetupFormEntity {
        val kycBankVerifyStatus = OroSetupFormEntity()
        kycBankVerifyStatus.active = success
        kycBankVerifyStatus.name = error
        kycBankVerifyStatus.code = status

        return kycBankVerifyStatus
    }
}
