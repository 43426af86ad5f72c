/*
 * Holds integer ids that Gson writes under portfolioId; status is @Transient, so Gson leaves it
 * out of the JSON.
 */
package com.quarilia.data.cloud.request

import com.google.gson.annotations.SerializedName

data class PortFolioPrivateAllRequest(
        @SerializedName("portfolioId")
        var pFolioList: ArrayList<Int>?,
        @Transient
        var status: Boolean?
)
