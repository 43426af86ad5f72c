package com.quarilia.gateway.common.listeners

/**
 * Receives the action a portfolio view or snackbar reports, e.g. "add_to_watchlist".
 */
interface PortfolioClickListener {
    fun onActionClick(action: String) {}

    // Portfolio screens: each implementer takes the callbacks its views report.

    /** A portfolio row or passbook item was tapped. */
    fun onItemClick(obj: Any) {}

    /** A position picked in a square-off or convert list. */
    fun onEvent(obj: Any) {}

    /** New data for the holder (MF holdings). */
    fun setData(data: Any) {}

    /** The data shown by a detail sheet changed. */
    fun onDataChanged(newData: Any) {}
}
