/*
 * Gson model that maps the nullable token field to the JSON key "token".
 */
package com.quarilia.presentation.view.onboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AuthToken(

    @SerializedName("token")
    @Expose
    val token: String?,

    )
