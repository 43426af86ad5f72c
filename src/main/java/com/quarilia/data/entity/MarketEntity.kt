/*
 * Maps five generically named strings onto the named fields of a MarketSummary.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.MarketSummary

class MarketEntity {
    var valueA: String? = null
    var valueB: String? = null
    var valueC: String? = null
    var valueD: String? = null
    var valueE: String? = null
    
    fun toMarketModel(): MarketSummary  {
        return MarketSummary().apply {
            // The mapping is not in letter order: A is ticker, B displayName, C exchange, D
            // currency and E sector; keep it when adding fields.
            this.ticker = this@MarketEntity.valueA
            this.sector = this@MarketEntity.valueE
            this.displayName = this@MarketEntity.valueB
            this.exchange = this@MarketEntity.valueC
            this.currency = this@MarketEntity.valueD
        }
    }
}
