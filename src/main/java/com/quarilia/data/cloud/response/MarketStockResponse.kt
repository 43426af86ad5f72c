/*
 * Names the list type so its MarketStockItemResponse element type is still known at runtime.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep

@Keep
class MarketStockResponse : ArrayList<MarketStockItemResponse>()
