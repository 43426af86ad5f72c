package com.quarilia.presentation.view.stocks.buysell

/**
 * One row of PortfolioDropdownSheet's options list: the name shown, its type ("ArenaGame" gets an
 * "(Arena)" suffix) and the position handed back with the selection.
 */
class PortfolioOption(
    var name: String? = null,
    var type: String? = null,
    var position: Int? = null
)
