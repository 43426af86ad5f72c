/*
 * Shows the market tips bottom sheet on click. onClick creates a TipsBottomSheet for the MARKET
 * screen and segment with the constant 0 and a SheetDismissCallbackThree, then shows it through
 * the host activity's fragment manager.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import com.quarilia.presentation.view.dashboard.market.corporateactions.PayloadModelBuilder
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.MarketSegment
import com.quarilia.presentation.view.utils.ScreenDestination

/**
 * NseBseTipsClickListener
 * Click listener that opens the market tips bottom sheet.
 */
class NseBseTipsClickListener(private val model: PayloadModelBuilder, private val builder: MarketTabFragment.MarketSectionsBuilder) : View.OnClickListener {
    override fun onClick(view: View) {
        val tipsSheet = TipsBottomSheet.newInstanceBasic(
            ScreenDestination.MARKET.type,
            MarketSegment.MARKET.name, 0,
            SheetDismissCallbackThree()
        )
        // requireActivity throws IllegalStateException if the fragment is not attached, so clicks
        // must arrive while the market fragment is attached.
        val activity = builder.fragment.requireActivity()
        tipsSheet.show(activity.supportFragmentManager, "")
    }
}
