/*
 * Opens stock detail for a tapped MarketStockItem. invoke forwards the item to
 * openStockDetailsBse, which stores the ric and its swapped-suffix counterpart in an AssetItem
 * with the ticker as title. It bundles that with the "active_stocks" source tag and the fragment's
 * exchange, then calls the fragment's navigator.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.AppConstants

/**
 * ActiveStockBseAction
 * Handles navigation to stock detail, mapping the ric between exchanges.
 */
internal class ActiveStockBseAction(private val builder: MarketTabFragment.MarketSectionsBuilder) : (MarketStockItem) -> Unit {
    fun openStockDetailsBse(item: MarketStockItem) {
        val bundle = Bundle()
        bundle.putString("From", "active_stocks")
        val stockDetails = AssetListResponse.AssetItem()
        // Derive the counterpart exchange ric by swapping the suffix
        if (item.ric != null && item.ric!!.endsWith("BO")) {
            // "ABC.BO" is kept as category and rewritten to "ABC.NS" for amount; replace swaps
            // every ".BO" occurrence, not only the suffix.
            stockDetails.setCategory(item.ric)
            stockDetails.setAmount(item.ric!!.replace(".BO", ".NS"))
        } else {
            // Non-BO rics and null go here: "ABC.NS" yields amount "ABC.NS", category "ABC.BO"; a
            // ric with neither suffix ends up unchanged in both.
            stockDetails.setAmount(item.ric)
            stockDetails.setCategory(item.ric?.replace(".NS", ".BO"))
        }
        stockDetails.title = item.tickerId
        bundle.putSerializable("StockDetails", stockDetails)
        bundle.putString(AppConstants.ACCESSOR.accessorKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openStockDetail(builder.fragment.context, bundle)
    }

    /**
     * Makes the class usable as a (MarketStockItem) -> Unit lambda.
     */
    override fun invoke(p1: MarketStockItem) {
        this.openStockDetailsBse(p1)
    }
}
