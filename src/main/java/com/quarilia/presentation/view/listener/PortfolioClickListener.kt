package com.quarilia.presentation.view.listener

/**
 * A tap on a portfolio card; obj is the card's portfolio.
 */
interface PortfolioClickListener {
    fun onPortfolioClick(obj: Any)
}
