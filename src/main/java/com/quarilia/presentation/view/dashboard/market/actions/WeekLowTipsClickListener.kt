/*
 * Each tap builds a new tips sheet with 4 as its third argument and shows it on the host
 * activity's fragment manager. The nested DismissSheetCallback leaves selections unhandled and
 * dismisses the sheet once onSheetShown reports it.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.market.corporateactions.VolumeShockerStubBuilder
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.MarketSegment
import com.quarilia.presentation.view.utils.ScreenDestination

/**
 * Click handler for the 52-week low section's tip control. It shows a TipsBottomSheet tied to
 * the market screen and market segment.
 */
class WeekLowTipsClickListener(
    private val model: VolumeShockerStubBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val newFragment = TipsBottomSheet.newInstanceBasic(
            ScreenDestination.MARKET.type,
            MarketSegment.MARKET.name,
            4,
            DismissSheetCallback()
        )
        // requireActivity throws if the fragment is no longer attached when the click is
        // delivered.
        newFragment.show(builder.fragment.requireActivity().supportFragmentManager, "")
    }

    /**
     * Holds no state, so one instance per sheet is enough. The dismiss acts on the sheet argument,
     * not on the listener's newFragment.
     */
    class DismissSheetCallback : ObjectDialogListener {
        override fun onObjectSelected(position: Int, data: Any) {
        }

        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }
    }
}
