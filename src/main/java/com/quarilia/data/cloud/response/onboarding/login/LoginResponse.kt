/*
 * Holds a message, a nullable success flag and a token, which Gson maps from JSON.
 */
package com.quarilia.data.cloud.response.onboarding.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponse {


    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    /**
     * The JSON key is capitalized as Token.
     */
    @SerializedName("Token")
    @Expose
    var token: String? = null
}
