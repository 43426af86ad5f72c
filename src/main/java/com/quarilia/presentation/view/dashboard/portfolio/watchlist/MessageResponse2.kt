/*
 * Gson model for a response body whose nullable message is read from message.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MessageResponse2(
    @SerializedName("message") @Expose var message: String?
)
