/*
 * Result part of the bank verification reply; its validation request id becomes the label of an
 * OroSetupLabelEntity, which KYCBankVerifyResponse stores as detail.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSetupLabelEntity

data class KYCBankVerifyResultResponse(
    val validationRequestId: String? = null
) {
    fun toEntity(): OroSetupLabelEntity {
        val oroSetupLabelEntity = OroSetupLabelEntity()
        oroSetupLabelEntity.label = validationRequestId
        return oroSetupLabelEntity
    }
}
