/*
 * Holds a single token string read from a JSON response.
 */
package com.quarilia.data.cloud.response.priroVia

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetJWTTokenResponse {
    /**
     * Gson reads the JSON key token into this field.
     */
    @SerializedName("token")
    @Expose
    var token: String? = null
}
