/*
 * Wraps a mandate-status response and maps it to a MandateStatusModel, copying success, message
 * and error and converting the nested result through MandateStatusResultEntity.
 */
package com.quarilia.entity.mandate

import com.quarilia.presentation.view.orowealth_mf.mandate.MandateStatusModel

data class MandateStatusEntity (
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: MandateStatusResultEntity? = null
){

    fun toMandateStatus(): MandateStatusModel {

        return MandateStatusModel().apply {
            this.success = this@MandateStatusEntity.success
            this.msg = this@MandateStatusEntity.msg
            this.error = this@MandateStatusEntity.error
            // A response without a result leaves the model's result null.
            this.result = this@MandateStatusEntity.result?.toMandateStatusResult()
        }

    }

}
