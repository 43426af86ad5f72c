/*
 * One index row held as nullable strings and made Serializable so the fragment can pass it through
 * a Bundle.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import java.io.Serializable

data class IndicesModel(
    var name: String? = "",
    var netChange: String? = null,
    var percentChange: String? = null,
    var price: String? = null,
    var tickerId: String? = "",
    var exchangeType: String? = "",
    var timeFrame: String? = ""
) : Serializable
