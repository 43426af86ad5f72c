/*
 * Gson model for an e-signing reply: a success flag that defaults to false, a message, and
 * optional result data.
 */
package com.quarilia.orowealth.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EsignResponse {
    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    @SerializedName("data")
    @Expose
    var data: EsignResult? = null
}
