/*
 * Carries the message, error text and success flag of an upload reply, and copies each unchanged,
 * nulls included, into a new UploadPdfEntity.
 */
package com.quarilia.data.cloud.response.orowealth.oauth

import com.quarilia.auth.model.UploadPdfEntity

data class UploadPdfResponse(
    val msg: String? = null,
    val err: String? = null,
    val success: Boolean? = null
){
    fun toEntity(): UploadPdfEntity{
        return UploadPdfEntity().apply {
            msg = this@UploadPdfResponse.msg
            err = this@UploadPdfResponse.err
            success = this@UploadPdfResponse.success
        }
    }
}
