/*
 * Gson model for a phone number check reply, where every field is nullable because Gson leaves a
 * property null when its JSON key is absent.
 */
package com.quarilia.presentation.view.onboarding.welcome

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CellNumberResponse(
    @Expose
    @SerializedName("success")
    val isSuccess: Boolean?,

    @Expose
    @SerializedName("cellNumber")
    val cellNumber: String?,

    @Expose
    @SerializedName("registered")
    val isRegistered: Boolean?,

    @Expose
    @SerializedName("text")
    val text: String?
)
