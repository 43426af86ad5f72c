/*
 * Gson model for an email OTP reply: success flag, email, registered flag and an HtErrorResponse
 * message, all nullable. Because registered is private, only the class itself can read it.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.HtErrorResponse

class EmailOtpResponse(
    @SerializedName("success") @Expose val success: Boolean?,
    @SerializedName("email") @Expose val email: String?,
    @SerializedName("registered") @Expose private val registered: Boolean?,
    @SerializedName("message") @Expose val message: HtErrorResponse?
)
