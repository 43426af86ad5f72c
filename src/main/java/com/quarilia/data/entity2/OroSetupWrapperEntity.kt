/*
 * Builds a VerifyResponse from active, title and a nested label entity, which it converts through
 * OroSetupLabelEntity.toModel.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.kyc_form.VerifyResponse

class OroSetupWrapperEntity {
    var active: Boolean = false
    var title: String? = null
    var detail: OroSetupLabelEntity? = null


    fun toModel(): VerifyResponse {
        val m = VerifyResponse()
        m.isSuccess = active
        m.error = title
        // A null detail gives a null resultInfo instead of a ValidationInfo.
        m.resultInfo = detail?.toModel()
        return m
    }
}
