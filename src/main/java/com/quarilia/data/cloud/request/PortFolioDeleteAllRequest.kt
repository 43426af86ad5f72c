/*
 * Holds a nullable list of integer ids, which Gson writes under the JSON key portfolioId.
 */
package com.quarilia.data.cloud.request

import com.google.gson.annotations.SerializedName

data class PortFolioDeleteAllRequest(
        @SerializedName("portfolioId")
        var pFolioList: ArrayList<Int>?
)
