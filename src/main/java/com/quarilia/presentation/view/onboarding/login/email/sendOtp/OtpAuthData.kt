/*
 * Gson model for the OTP login reply that SsoGenerateOtpFragment reads. On success that fragment
 * saves authorization and forwards email. On failure it shows the text of the
 * OldLoginResponse.Message. Because name is private, outside code cannot read it.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.OldLoginResponse

class OtpAuthData (
    @SerializedName("name") @Expose private val name: String?,
    @SerializedName("email") @Expose val email: String?,
    @SerializedName("clientId") @Expose val clientId: String?,
    @SerializedName("success") @Expose val success: Boolean?,
    @SerializedName("message") @Expose val message: OldLoginResponse.Message?,
    @SerializedName("Authorization") @Expose val authorization: String?
)
