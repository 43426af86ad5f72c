/*
 * Opens the stock detail screen for a tapped market stock, or shows a message when the stock has
 * no ticker id. The ticker and exchange are copied into an AssetItem as title and subtitle. That
 * AssetItem travels serialized in the Bundle next to the fragment's exchange code.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.text.TextUtils
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.AppConstants

class StockDetailsHandler(
    private val builder: HomeSectionsBuilder
) : Function1<MarketStockItem, Unit> {
    override fun invoke(stock: MarketStockItem) {
        // A blank ticker id such as " " passes, since only null and empty are rejected.
        if (stock.tickerId == null || TextUtils.isEmpty(stock.tickerId)) {
            builder.fragment.showMessage("Details of this stock is currently not available", builder.fragment.view)
            return
        }
        val bundle = Bundle()
        bundle.putString("From", "active_stocks")
        val stockItem = AssetItem()
        stockItem.title = stock.tickerId
        stockItem.subtitle = stock.exchangeType
        bundle.putSerializable("StockDetails", stockItem)
        bundle.putString(AppConstants.ACCESSOR.switchKey, builder.fragment.exchangeCode)
        getNavigator(builder.fragment).openStockDetail(builder.fragment.context, bundle)
    }
}
