/*
 * Gson model holding a single nullable message read from the JSON field "message".
 */
package com.quarilia.presentation.view.portfolio.netposition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MessageResponse2(
    @field:Expose
    @field:SerializedName("message")
    val message: String?
)
