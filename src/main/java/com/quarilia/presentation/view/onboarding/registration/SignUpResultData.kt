/*
 * Carries the sign-up outcome to the sign-up screen. success, message and email are readable;
 * clientId and name are private. Gson annotations give each field its JSON name.
 */
package com.quarilia.presentation.view.onboarding.registration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.SignUpResponse

class SignUpResultData(
    success: Boolean?,
    message: SignUpResponse.Message?,
    clientId: String?,
    email: String?,
    extra: String?,
    name: String?
) {

    @SerializedName("success")
    @Expose
    val success: Boolean? = success
    @SerializedName("message")
    @Expose
    val message: SignUpResponse.Message? = message
    @SerializedName("clientId")
    @Expose
    private val clientId: String? = clientId
    @SerializedName("email")
    @Expose
     val email: String? = email
    @SerializedName("name")
    @Expose
    private val name: String? = name
}
