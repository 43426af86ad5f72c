/*
 * Shows a freshly built tips sheet each time the top losers tip control is tapped, using the host
 * activity's fragment manager. Its nested DismissSheetCallback discards selections and dismisses
 * the sheet as soon as onSheetShown hands it over.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewsCalendarModelBuilder
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.MarketSegment
import com.quarilia.presentation.view.utils.ScreenDestination

/**
 * Tip control for the top losers section. It opens a TipsBottomSheet for the
 * market screen and segment with 6 as the third argument.
 */
class TopLosersTipsClickListener(
    private val model: MarketViewsCalendarModelBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val newFragment = TipsBottomSheet.newInstanceBasic(
            ScreenDestination.MARKET.type,
            MarketSegment.MARKET.name,
            6,
            DismissSheetCallback()
        )
        // requireActivity throws if the fragment has lost its activity by the time of the tap.
        newFragment.show(builder.fragment.requireActivity().supportFragmentManager, "")
    }

    class DismissSheetCallback : ObjectDialogListener {
        override fun onObjectSelected(position: Int, data: Any) {
        }

        /**
         * This closes the sheet passed in rather than newFragment, so the callback needs no
         * reference back to the listener.
         */
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }
    }
}
