/*
 * Gson model for a mobile OTP reply: success flag, cell number, registered flag and an
 * HtErrorResponse message, all nullable. Because registered is private, only the class itself can
 * read it.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.HtErrorResponse

class MobileOtpResponse(
    @SerializedName("success") @Expose val success: Boolean?,
    @SerializedName("cellNumber") @Expose val cellNumber: String?,
    @SerializedName("registered") @Expose private val registered: Boolean?,
    @SerializedName("message") @Expose val message: HtErrorResponse?
)
