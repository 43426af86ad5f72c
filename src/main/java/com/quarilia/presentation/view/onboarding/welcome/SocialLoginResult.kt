/*
 * Gson model for a social login reply that reuses the Message and Data types of
 * SocialLoginResponse and reads the authorization value from the capitalised Authorization key.
 */
package com.quarilia.presentation.view.onboarding.welcome

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.SocialLoginResponse

class SocialLoginResult(
    @Expose
    @SerializedName("success")
    val isSuccess: Boolean?,

    @Expose
    @SerializedName("message")
    val message: SocialLoginResponse.Message?,

    @Expose
    @SerializedName("data")
    val data: SocialLoginResponse.Data?,

    @Expose
    @SerializedName("Authorization")
    val authorization: String?
)
