/*
 * Holds a mandate's status and regnDate strings and copies both unchanged into a
 * MandateStatusResultModel; null values pass through as null.
 */
package com.quarilia.entity.mandate

import com.quarilia.presentation.view.orowealth_mf.mandate.MandateStatusResultModel

data class MandateStatusResultEntity (
  var status: String? = null,
  var regnDate: String? = null
){

    fun toMandateStatusResult(): MandateStatusResultModel{

        return MandateStatusResultModel().apply {
            this.status = this@MandateStatusResultEntity.status
            this.regnDate = this@MandateStatusResultEntity.regnDate
        }

    }
}
