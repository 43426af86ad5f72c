/*
 * Opens the index detail screen for a tapped index. It copies the ticker, exchange and name into a
 * new IndicesModel and passes that serialized in a Bundle.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioSensexModelBuilder
import com.quarilia.presentation.view.dashboard.market.indices.IndicesModel

class IndexDetailHandler(
    private val indiceDetailsModelBuilder: HomePfolioSensexModelBuilder,
    private val builder: HomeSectionsBuilder
) : Function1<IndiceDetailsModel, Unit> {
    override fun invoke(detail: IndiceDetailsModel) {
        val indice = IndicesModel()
        indice.tickerId = detail.tickerId
        // Only null falls back: exchangeType null is sent as "NSI", while an empty string is kept
        // as it is.
        indice.exchangeType = detail.exchangeType ?: "NSI"
        indice.name = detail.name
        val bundle = Bundle()
        bundle.putSerializable("IndiceDetail", indice)
        getNavigator(builder.fragment).openIndexDetail(builder.fragment.context, bundle)
    }
}
