/*
 * Opens a detail screen for a home section item and chooses the screen by its subtitle. Any
 * subtitle other than stock, compared without regard to case, opens index detail, with the
 * category code as the ticker and the benchmark as the exchange type. A stock subtitle opens stock
 * detail, with the code as the asset title.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.home.investments.SectionModel
import com.quarilia.presentation.view.dashboard.market.indices.IndicesModel
import com.quarilia.presentation.view.utils.AppConstants

class StockItemClickHandler(private val builder: HomeSectionsBuilder): (SectionModel)->Unit {
    override fun invoke(c1: SectionModel) {
       val type = c1.subtitle
        // The subtitle and category are asserted non-null with !!, so a missing value throws
        // NullPointerException.
        if (!type!!.equals("stock", ignoreCase = true)) {
            val indicesModel = IndicesModel()
            indicesModel.tickerId = c1.category!!.code
            indicesModel.exchangeType = c1.category!!.benchmark
            val bundle = Bundle()
            bundle.putSerializable("IndiceDetail", indicesModel)
            getNavigator(builder.fragment).openIndexDetail(builder.fragment.context, bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("From", "active_stocks")
            val assetItem = AssetListResponse.AssetItem()
            assetItem.title = c1.category!!.code
            // An exchange of NSI from selectedExchange is sent as NSE, and any other value is
            // passed unchanged under the switch key.
            if (builder.fragment.selectedExchange() == "NSI") {
                bundle.putString(
                    AppConstants.ACCESSOR.switchKey,
                    "NSE"
                )
            } else {
                bundle.putString(
                    AppConstants.ACCESSOR.switchKey,
                    builder.fragment.selectedExchange()
                )
            }

            bundle.putSerializable("StockDetails", assetItem)
            getNavigator(builder.fragment).openStockDetail(builder.fragment.context, bundle)
        }
    }

}
