/*
 * Gson model of a plain push message: a type and a payload holding only a message text, both
 * Serializable so the message serializes as one object graph.
 */
package com.quarilia.presentation.view.geniemanifesto.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PushMessage: Serializable {
    @Expose
    @SerializedName("payload")
    var payload: PushPayload? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    class PushPayload: Serializable {
        @Expose
        @SerializedName("message")
        var message: String? = null
    }
}
