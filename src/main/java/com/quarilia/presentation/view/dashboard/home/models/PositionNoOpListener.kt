/*
 * A singleton function object used as the default portfolio-click handler; invoking it calls an
 * empty method, so a click has no effect.
 */
package com.quarilia.presentation.view.dashboard.home.models

import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio

/**
 * A no-op listener for position clicks
 */
internal object PositionNoOpListener : (Portfolio) -> Unit {
    override fun invoke(position: Portfolio) = onPositionClicked(position)

    fun onPositionClicked(position: Portfolio) {}
}
