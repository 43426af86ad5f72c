/*
 * Has the same shape as AddDynamicWatchlistDataRequest: one code, a ticker list, a type and a user
 * id.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

import java.util.ArrayList

data class DeleteDynamicWatchlistDataRequest(
    var code: Int,
    var tickers: ArrayList<String>,
    var type: String,
    var userId: Int
)
