/*
 * Opens the index detail screen for a tapped MarketIndiceDetailsModel. openIndiceDetail copies its
 * identifying fields into a fresh IndicesModel, stores it under "IndiceDetail" in a Bundle and
 * passes that to the fragment's navigator. invoke lets the class serve as a
 * (MarketIndiceDetailsModel) -> Unit callback.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.dashboard.market.indices.IndicesModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel

/**
 * IndiceDetailAction
 * Handles navigation to indice detail.
 */
internal class IndiceDetailAction(private val builder: MarketTabFragment.MarketSectionsBuilder) : (MarketIndiceDetailsModel) -> Unit {
    fun openIndiceDetail(item: MarketIndiceDetailsModel) {
        // Only tickerId and exchangeType are carried over; other IndicesModel fields keep their
        // defaults.
        val indicesModelItem = IndicesModel()
        indicesModelItem.tickerId = item.tickerId
        indicesModelItem.exchangeType = item.exchangeType
        val bundle = Bundle()
        bundle.putSerializable("IndiceDetail", indicesModelItem)
        builder.fragment.getNavigator()
            .openIndicesDetail(builder.fragment.context, bundle)
    }

    override fun invoke(p1: MarketIndiceDetailsModel) {
        this.openIndiceDetail(p1)
    }
}
