package com.quarilia.gateway.common.listeners

/**
 * Receives the action a portfolio view or snackbar reports, e.g. "add_to_watchlist".
 */
interface PortfolioClickListener {
    fun onActionClick(action: String)
}
