/*
 * Holds a ticker id and type, both nullable with no defaults, so every caller must pass both.
 */
package com.quarilia.data.cloud.request.stocks

data class ShareHoldingsDetailRequest(
    var tickerId: String?,
    var type: String?
)
