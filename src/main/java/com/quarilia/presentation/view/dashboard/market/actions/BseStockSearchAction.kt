/*
 * Opens stock detail for a ticker string. invoke passes the string to openBseStock, which titles a
 * new AssetItem with it, fixes its subtitle to "BSE" and hands the bundled item to the navigator.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.createportfolio.AssetListResponse

/**
 * BseStockSearchAction
 * Handles navigation to stock detail with the BSE exchange.
 */
internal class BseStockSearchAction(private val builder: MarketTabFragment.MarketSectionsBuilder): (String) -> Unit {
    fun openBseStock(it: String) {
        val objects = Bundle()
        objects.putString("From", "active_stocks")
        val item = AssetListResponse.AssetItem()
        item.title = it
        item.subtitle = "BSE"
        // The Bundle holds just the source tag and the item; the fragment's exchange is not added
        // here.
        objects.putSerializable("StockDetails", item)
        builder.fragment.getNavigator().openStockDetail(builder.fragment.context, objects)
    }

    override fun invoke(p1: String) {
        this.openBseStock(p1)
    }
}
