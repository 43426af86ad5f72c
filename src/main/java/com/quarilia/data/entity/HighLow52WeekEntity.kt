/*
 * Groups the high and low 52-week entity lists and converts both into one HighLow52WeekModel
 * holding MarketStockItem lists.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

data class HighLow52WeekEntity(

    var high52WeekEntity: List<High52WeekEntity>? = null,
    var low52WeekEntity: List<Low52WeekEntity>? = null
) {
    fun toHighLowModel(): HighLow52WeekModel {
        return HighLow52WeekModel().apply {
            // A null list stays null, because the ?. call skips map and the nullable cast accepts
            // null; an empty list gives an empty result.
            this.high52WeekModel = this@HighLow52WeekEntity.high52WeekEntity?.map {
                it.toMarketEntity()
            } as ArrayList<MarketStockItem>?
            this.low52WeekModel = this@HighLow52WeekEntity.low52WeekEntity?.map {
                // Low entries go through their own toMarketItem converter, not toMarketEntity.
                it.toMarketItem()
            } as ArrayList<MarketStockItem>?
        }
    }
}
