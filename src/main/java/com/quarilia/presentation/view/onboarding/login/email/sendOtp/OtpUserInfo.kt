/*
 * Gson model for OTP user details: name, both emails, client id, cell number, an Authorization
 * token and a message. The non-null success field maps to a primitive boolean, so it is false when
 * the reply omits it.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.HtErrorResponse

class OtpUserInfo (
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("email") @Expose val email: String?,
    @SerializedName("secondaryEmail") @Expose val secondaryEmail: String?,
    @SerializedName("clientId") @Expose val clientId: String?,
    @SerializedName("cellNumber") @Expose val cellNumber: String?,
    @SerializedName("Authorization") @Expose val authorization: String?,
    @SerializedName("success") @Expose val success: Boolean,
    @SerializedName("message") @Expose val message: HtErrorResponse?
)
