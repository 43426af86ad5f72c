/*
 * Opens the stock detail screen for a tapped MarketStockItem with the most complete AssetItem of
 * the active-stock actions. openStockDetails sets the ric pair, the ticker as title and the
 * exchange type as subtitle. It bundles the item with the source tag and the fragment's exchange
 * and passes the Bundle to the navigator. invoke delegates to it.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.AppConstants

/**
 * ActiveStockDetailsAction
 * Handles navigation to stock detail with full AssetItem info.
 */
internal class ActiveStockDetailsAction(private val builder: MarketTabFragment.MarketSectionsBuilder) : (MarketStockItem) -> Unit {
    fun openStockDetails(item: MarketStockItem) {
        val bundle = Bundle()
        bundle.putString("From", "active_stocks")
        val stockDetails = AssetListResponse.AssetItem()
        // Derive the counterpart exchange ric by swapping the suffix
        if (item.ric != null && item.ric!!.endsWith("BO")) {
            // Example: "ABC.BO" gives category "ABC.BO" and amount "ABC.NS".
            stockDetails.setCategory(item.ric)
            stockDetails.setAmount(item.ric!!.replace(".BO", ".NS"))
        } else {
            // Example: "ABC.NS" gives amount "ABC.NS" and category "ABC.BO"; a null ric keeps both
            // null.
            stockDetails.setAmount(item.ric)
            stockDetails.setCategory(item.ric?.replace(".NS", ".BO"))
        }
        stockDetails.title = item.tickerId
        // The item's exchangeType travels to the detail screen as subtitle.
        stockDetails.subtitle = item.exchangeType
        bundle.putSerializable("StockDetails", stockDetails)
        bundle.putString(AppConstants.ACCESSOR.accessorKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openStockDetail(builder.fragment.context, bundle)
    }

    /**
     * Lets the class stand in for a (MarketStockItem) -> Unit callback.
     */
    override fun invoke(p1: MarketStockItem) {
        this.openStockDetails(p1)
    }
}
