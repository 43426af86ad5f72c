/*
 * Opens the stock details screen for a tapped market stock, or shows a message when the stock has
 * no ticker id. The ticker id and exchange type go into an AssetItem, which is stored in a Bundle
 * along with a source tag and the fragment's exchange code.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.text.TextUtils
import com.airbnb.epoxy.EpoxyController
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.AppConstants

internal class StockDetailsLambda(entry: Map.Entry<*, *>, val builder: HomeSectionsBuilder, item: EpoxyController): Function1<MarketStockItem, Unit>{
    override fun invoke(p1: MarketStockItem) {
        showStockDetails(p1)
    }
    fun showStockDetails(item: MarketStockItem) {
        // Both null and empty ticker ids take the message branch, so the navigator never gets an
        // AssetItem without a title.
        if (item.tickerId != null&&!TextUtils.isEmpty(item.tickerId)) {
            val bundle = Bundle()
            bundle.putString("From", "active_stocks")
            val data = AssetListResponse.AssetItem()
            data.title = item.tickerId
            data.subtitle = item.exchangeType
            bundle.putSerializable("StockDetails", data)
            // The fragment's current exchange code goes in under the switch key, unlike the gainer
            // and loser lists, which always pass BSE.
            bundle.putString(AppConstants.ACCESSOR.getSwitchKey(), builder.fragment.exchangeCode)
            getNavigator(builder.fragment).openStockDetails(builder.fragment.context,bundle)

        } else {
            // The message is shown against the fragment's view, which can be null once that view
            // has been destroyed.
            builder.fragment.showMessage("Details of this stock is currently not available", builder.fragment.view)
        }
    }

}
