/*
 * Waits one second, smooth-scrolls rv_mf to the index, then scrolls nested_scroll_view to that
 * child's top. If no view is attached at that index, only the list scrolls.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import kotlinx.android.synthetic.main.fragment_genie_mf_allocation_detail_invest_mode.*
import kotlinx.coroutines.delay

private suspend fun GenieMfAllocationDetailInvestMode.scrollToItem(index:Int) {
    delay(1000)
    rv_mf.smoothScrollToPosition(index)
    val y = rv_mf.y + (rv_mf.getChildAt(index)?.y ?: return)
    nested_scroll_view.smoothScrollTo(0, y.toInt())

}
