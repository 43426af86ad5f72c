/*
 * Gson model carrying a single server "message" string, possibly null.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ErrorMessage(
    @Expose
    @SerializedName("message")
    val message: String?
)
