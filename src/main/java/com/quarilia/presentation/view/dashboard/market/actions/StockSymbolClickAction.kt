/*
 * Opens stock details for a MarketStockItem passed in as a function value. The bundle has the same
 * layout as in StockClickAction2: source tag, a serialized asset carrying the title and both ric
 * forms, and the fragment's exchange.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.AppConstants

class StockSymbolClickAction(private val builder: MarketTabFragment.MarketSectionsBuilder) :
    (MarketStockItem) -> Unit {
    override fun invoke(stock: MarketStockItem) {
        openStockDetails(stock)
    }

    private fun openStockDetails(data: MarketStockItem) {
        val bundle = Bundle()
        bundle.putString("From", "active_stocks")
        val stockDetails = AssetListResponse.AssetItem()
        // Trace: ric ABC.BO gives category ABC.BO and amount ABC.NS. ric ABC.NS gives amount
        // ABC.NS and category ABC.BO. A null ric leaves both null.
        if (data.ric != null && data.ric!!.endsWith("BO")) {
            stockDetails.setCategory(data.ric)
            stockDetails.setAmount(data.ric!!.replace(".BO", ".NS"))
        } else {
            stockDetails.setAmount(data.ric)
            stockDetails.setCategory(data.ric?.replace(".NS", ".BO"))
        }

        stockDetails.title = data.tickerId
        bundle.putSerializable("StockDetails", stockDetails)
        bundle.putString(AppConstants.ACCESSOR.switchKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openStockDetails(builder.fragment.context, bundle)
    }
}
