/*
 * Reacts to an exchange switch by storing the new exchange on the market fragment. It then asks
 * the fragment's view model to reload the market, 52-week, gainers, price shocker and volume
 * shocker sections, plus the indices.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import com.quarilia.presentation.view.dashboard.market.corporateactions.PayloadModelBuilder
import com.quarilia.presentation.view.utils.Logger

class SwitchStateAction(
    private val model: PayloadModelBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : (String, Any?) -> Unit {
    override fun invoke(action: String, isOn: Any?) {
        onSwitchStateChanged(action, isOn)
    }

    private fun onSwitchStateChanged(action: String, isOn: Any?) {
        Logger.logDebug("switch_lis_state: $action")
        // This must be set before the loads below, which all read builder.fragment.exchange.
        builder.fragment.exchange = action
        with(builder.fragment.viewModel) {
            loadMarketViewAll(builder.fragment.exchange, 0, 10)
            loadHighLow52Week(builder.fragment.exchange, 0, 10)
            loadGainers(builder.fragment.exchange, 0, 10)
            loadPriceShockers(builder.fragment.exchange, 0, 5)
            loadVolumeShockers(builder.fragment.exchange, 0, 5)
            loadIndices(true)
        }
    }
}
