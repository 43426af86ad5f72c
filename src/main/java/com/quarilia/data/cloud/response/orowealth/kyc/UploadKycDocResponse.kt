/*
 * Holds an upload reply's success flag, message and error, and copies them onto a new entity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.UploadKycDocEntity

data class UploadKycDocResponse(
    val success: Boolean? = null,
    val msg: String? = null,
    val error: String? = null
) {
    fun toEntity(): UploadKycDocEntity {
        // Null fields are copied as null.
        val entity = UploadKycDocEntity()
        entity.success = success
        entity.msg = msg
        entity.error = error
        return entity
    }
}
