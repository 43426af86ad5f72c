/*
 * Opens stock details for a tapped MarketStockItem and is used as a function value. It wraps the
 * item's tickerId in a default AssetListResponse.AssetItem, serializes that into the bundle and
 * adds the fragment's exchange before calling the navigator.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.AppConstants

class StockClickAction(private val builder: MarketTabFragment.MarketSectionsBuilder) :
    (MarketStockItem) -> Unit {
    override fun invoke(stock: MarketStockItem) {
        openStockDetails(stock)
    }

    private fun openStockDetails(data: MarketStockItem) {
        val bundle = Bundle()
        // The source tag is active_stocks for every item this action opens.
        bundle.putString("From", "active_stocks")
        val stockDetails = AssetListResponse.AssetItem()
        stockDetails.title = data.tickerId
        bundle.putSerializable("StockDetails", stockDetails)
        bundle.putString(AppConstants.ACCESSOR.switchKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openStockDetails(builder.fragment.context, bundle)
    }
}
