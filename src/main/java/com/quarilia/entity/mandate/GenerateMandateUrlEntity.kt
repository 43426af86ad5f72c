/*
 * Wraps the response to a mandate URL request and maps it to a GenerateMandateUrlModel, copying
 * the flag, message and error and handing the nested result to GenerateMandateUrlResultEntity.
 */
package com.quarilia.entity.mandate

import com.quarilia.presentation.view.orowealth_mf.mandate.GenerateMandateUrlModel

data class GenerateMandateUrlEntity (
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: GenerateMandateUrlResultEntity? = null
){

    fun toGenerateMandateUrl(): GenerateMandateUrlModel{


        return GenerateMandateUrlModel().apply {
            this.success = this@GenerateMandateUrlEntity.success
            this.msg = this@GenerateMandateUrlEntity.msg
            this.error = this@GenerateMandateUrlEntity.error
            // A missing result is passed on as null.
            this.result = this@GenerateMandateUrlEntity.result?.toGenerateMandateUrlResult()

        }

    }

}
