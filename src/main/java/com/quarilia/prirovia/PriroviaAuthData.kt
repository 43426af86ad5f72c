package com.quarilia.prirovia

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills the private fields by reflection; only priroviaAuthToken can be read from outside.
 */
class PriroviaAuthData : Serializable {
    @Expose
    @SerializedName("transactionId")
    private var transactionId: String? = null

    @Expose
    @SerializedName("broker")
    private var broker: String? = null

    @Expose
    @SerializedName("priroviaAuthToken")
    private var priroviaAuthToken: String? = null

    fun getPriroviaAuthToken(): String? {
        return priroviaAuthToken
    }
}
