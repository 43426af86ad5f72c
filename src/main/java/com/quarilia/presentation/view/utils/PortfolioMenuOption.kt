/*
 * Portfolio menu options; toString gives the upper-case constant name, e.g. CASH_IN_HAND.
 */
package com.quarilia.presentation.view.utils

enum class PortfolioMenuOption {
    PORTFOLIO_VISIBILITY, CASH_IN_HAND, VIEW_REPORTS, DELETE_PORTFOLIO, IS_PUBLIC_PORTFOLIO, IS_PRIVATE_PORTFOLIO;

    override fun toString(): String = super.toString().uppercase()
}
