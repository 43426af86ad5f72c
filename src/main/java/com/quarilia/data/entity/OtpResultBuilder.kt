/*
 * Holds the outcome of an OTP check, and build hands its six fields by position to an OtpAuthData
 * constructor.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.OtpAuthData

class OtpResultBuilder {
    var isSuccess: Boolean? = null
    var userId: String? = null
    var sessionId: String? = null
    var email: String? = null
    var message: OldLoginResponse.Message? = null
    var token: String? = null

    /**
     * The argument order differs from the field order, with isSuccess moved to fourth, and any
     * value may be null because nothing is checked.
     */
    fun build(): OtpAuthData {
        return OtpAuthData(
            userId,sessionId,email,isSuccess,message,token
        )
    }
}
