/*
 * Wraps the bank verification reply into an OroSetupWrapperEntity: success sets active, error text
 * becomes title, and the nested result becomes detail via KYCBankVerifyResultResponse.toEntity.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSetupWrapperEntity

data class KYCBankVerifyResponse(
    val success: Boolean = false,
    val error: String? = null,
    val result: KYCBankVerifyResultResponse? = null
) {
    fun toEntity(): OroSetupWrapperEntity {
        val oroSetupWrapperEntity = OroSetupWrapperEntity()
        oroSetupWrapperEntity.active = success
        oroSetupWrapperEntity.title = error
        // With no result, detail is null instead of an empty label.
        oroSetupWrapperEntity.detail = if (result != null) result.toEntity() else null
        return oroSetupWrapperEntity
    }
}
