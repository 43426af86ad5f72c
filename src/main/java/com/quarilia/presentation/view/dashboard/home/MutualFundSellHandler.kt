/*
 * Handles a sell action on a mutual fund holding by copying the fund's name and master id into a
 * new MutualFundSearchModel and opening the fund detail screen with it.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel

class MutualFundSellHandler(private val builder: HomeSectionsBuilder):(MfMarketAllModel)->Unit {
    override fun invoke(model: MfMarketAllModel) {
        val bundle = Bundle()
        val fund = MutualFundSearchModel()
        fund.schemeName = model.mfName
        fund.fundId = model.mfMasterId
        // The bundle carries the Sell type, a From marker and the fund model, each under a fixed
        // key.
        bundle.putString("Type", "Sell")
        bundle.putString("From", "from")
        bundle.putSerializable("MutualFundDetail", fund)
        getNavigator(builder.fragment).openMutualFundDetail(
            builder.fragment.activity,
            bundle
        )
    }
}
