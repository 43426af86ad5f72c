/*
 * Holds identifier and message strings that Gson fills from same-named JSON keys; each stays null
 * when absent.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BuySellResponse {
    @SerializedName("identifier")
    @Expose
    var identifier: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
