package com.quarilia.presentation.view.portfolio.transactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response Modal class that's used to store response processed by Gson.
 *
 */
class MessageResponse2(message: String?) {
    /**
     * Message text, mapped from the "message" JSON field.
     */
    @Expose
    @SerializedName("message")
    val message: String? = message
}
