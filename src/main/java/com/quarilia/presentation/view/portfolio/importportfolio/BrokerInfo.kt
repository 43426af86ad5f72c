/*
 * Gson model of one broker that maps the JSON keys id, name and url onto its three fields, each
 * marked with Expose.
 */
package com.quarilia.presentation.view.portfolio.importportfolio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrokerInfo(in_id: Long?, in_name: String?, in_url: String?) {
    @Expose
    @SerializedName(value = "id")
    private var brokerId: Long? = in_id

    @Expose
    @SerializedName(value = "name")
    val brokerName: String? = in_name

    @Expose
    @SerializedName(value = "url")
    val brokerUrl: String? = in_url
}
