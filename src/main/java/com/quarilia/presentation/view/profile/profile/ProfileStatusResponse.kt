/*
 * Gson model of a profile image upload reply; ProfileViewModel publishes it only when id is
 * non-null.
 */
package com.quarilia.presentation.view.profile.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileStatusResponse(
    @field:SerializedName("id") @field:Expose val id: Int?,
    @field:SerializedName("message") @field:Expose private val message: String?
)
