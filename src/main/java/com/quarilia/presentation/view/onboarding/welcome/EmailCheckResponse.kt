/*
 * Gson model for an email check reply, in which success is private so outside code can read only
 * email and isRegistered.
 */
package com.quarilia.presentation.view.onboarding.welcome

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmailCheckResponse(
    @Expose
    @SerializedName("success")
    private val success: Boolean?,

    @Expose
    @SerializedName("email")
    val email: String?,

    @Expose
    @SerializedName("registered")
    val isRegistered: Boolean?
)
