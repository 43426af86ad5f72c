package com.quarilia.data.cloud.response.orowealth.oauth

import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity

data class AuthorizationGetOtpCodeResponse(
    val payload: PayloadResponse? = null
){
    fun toEntity(): AuthorizationOtpGetCodeEntity{
        return AuthorizationOtpGetCodeEntity().apply {
            // A missing payload stays null in the entity, not an empty PayloadEntity.
            payload = this@AuthorizationGetOtpCodeResponse.payload?.toEntity()
        }
    }
}
