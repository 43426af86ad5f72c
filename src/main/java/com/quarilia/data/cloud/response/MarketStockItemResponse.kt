/*
 * A titled list of Value entries; values can be set only from inside the class.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep

@Keep
class MarketStockItemResponse {
    val title: String? = ""
    var values:ArrayList<Value>? = null
        private set
}
