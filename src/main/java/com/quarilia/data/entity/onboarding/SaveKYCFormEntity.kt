/*
 * Wraps the save-form reply: success and msg copy across as nullable values, and the nested form
 * data is converted through SaveKYCFormDataEntity.toRequest, staying null when absent.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormModel

data class SaveKYCFormEntity(var success: Boolean? = null,
                             var msg: String? = null,
                             var data: SaveKYCFormDataEntity? = null) {
    fun toEntity(): SaveKYCFormModel {
        val model = SaveKYCFormModel()
        model.success = success
        model.msg = msg
        model.data = data?.toRequest()
        return model
    }
}

typealias SaveKycFormEntity = SaveKYCFormEntity
