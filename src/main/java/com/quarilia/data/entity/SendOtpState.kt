/*
 * Collects the state of a one-time-password request, including an optional HtErrorResponse, and
 * converts it into an OtpUserInfo.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.HtErrorResponse
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.OtpUserInfo

class SendOtpState {
    var email: String? = null
    var otp: String? = null
    var requestId: String? = null
    var sessionId: String? = null
    var message: String? = null
    var countryCode: String? = null
    var resendEnabled: Boolean = false
    var error: HtErrorResponse? = null

    /**
     * Fields land by position, not by name. Email fills name, otp fills email, resendEnabled
     * becomes success and the error object becomes message.
     */
    fun toUiState(): OtpUserInfo {
        return OtpUserInfo(
            name = email,
            email = otp,
            secondaryEmail = requestId,
            clientId = sessionId,
            cellNumber = message,
            authorization = countryCode,
            success = resendEnabled,
            message = error

        )
    }
}
