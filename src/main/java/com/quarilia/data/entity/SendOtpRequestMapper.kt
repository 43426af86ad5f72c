/*
 * Builds an EmailOtpResponse from the fields of an email OTP reply.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.HtErrorResponse
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.EmailOtpResponse

class SendOtpRequestMapper {
    var success: Boolean? = null
    var email: String? = null
    var newUser: Boolean? = null
    var error: HtErrorResponse? = null

    /**
     * email keeps its name, while newUser becomes registered and error becomes message; any null
     * field stays null.
     */
    fun toSendOtpRequest(): EmailOtpResponse {
        return EmailOtpResponse(
            success = success,
            email = email,
            registered = newUser,
            message = error
        )
    }
}
