/*
 * Opens stock detail for a tapped MarketStockItem using only its ticker. invoke forwards to
 * openStockDetailsSimple, which bundles an AssetItem titled with tickerId, the source tag and the
 * fragment's exchange, then asks the navigator to open the screen.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.AppConstants

/**
 * ActiveStockSimpleAction
 * Handles navigation to stock detail (simplified version without exchange mapping).
 */
internal class ActiveStockSimpleAction(private val builder: MarketTabFragment.MarketSectionsBuilder) : (MarketStockItem) -> Unit {
    fun openStockDetailsSimple(item: MarketStockItem) {
        val bundle = Bundle()
        bundle.putString("From", "active_stocks")
        val stockDetails = AssetListResponse.AssetItem()
        // Only title is filled; no ric is copied, so amount and category keep their AssetItem
        // defaults.
        stockDetails.title = item.tickerId
        bundle.putSerializable("StockDetails", stockDetails)
        bundle.putString(AppConstants.ACCESSOR.accessorKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openStockDetail(builder.fragment.context, bundle)
    }

    override fun invoke(p1: MarketStockItem) {
        this.openStockDetailsSimple(p1)
    }
}
