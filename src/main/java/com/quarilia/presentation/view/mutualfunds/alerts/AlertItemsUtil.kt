/*
 * Copies any list of portfolio holdings into a new ArrayList, which is the list type
 * SipCancelAdapter takes.
 */
package com.quarilia.presentation.view.mutualfunds.alerts

import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding

class AlertItemsUtil {
    companion object {
        fun toArrayList(mutableList: List<PortfolioHolding>): ArrayList<PortfolioHolding> {
            val list = ArrayList<PortfolioHolding>()
            list.addAll(mutableList)
            return list
        }
    }
}
