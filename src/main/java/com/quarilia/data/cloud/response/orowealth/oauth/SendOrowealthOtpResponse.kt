/*
 * Carries the success flag and message of an OTP send reply, and copies both unchanged, nulls
 * included, into a fresh SendOrowealthOtpEntity.
 */
package com.quarilia.data.cloud.response.orowealth.oauth

import com.quarilia.auth.model.SendOrowealthOtpEntity

data class SendOrowealthOtpResponse(
    val success: Boolean? = null,
    val msg: String? = null
){
    fun toEntity(): SendOrowealthOtpEntity{
        return SendOrowealthOtpEntity().apply {
            success = this@SendOrowealthOtpResponse.success
            msg = this@SendOrowealthOtpResponse.msg
        }
    }

}
