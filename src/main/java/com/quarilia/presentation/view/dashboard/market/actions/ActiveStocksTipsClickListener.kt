/*
 * Shows a TipsBottomSheet for the market screen and market segment when the active stocks tip
 * control is tapped. Each tap builds a new sheet with a DismissSheetCallback and shows it on the
 * host activity's fragment manager.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.market.corporateactions.ActiveStocksModelBuilder
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.MarketSegment
import com.quarilia.presentation.view.utils.ScreenDestination

class ActiveStocksTipsClickListener(
    private val model: ActiveStocksModelBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val newFragment = TipsBottomSheet.newInstanceBasic(
            ScreenDestination.MARKET.type,
            MarketSegment.MARKET.name,
            2,
            DismissSheetCallback()
        )
        // requireActivity throws if the fragment is not attached to an activity when the tap
        // arrives.
        newFragment.show(builder.fragment.requireActivity().supportFragmentManager, "")
    }

    /**
     * Drops any selection and dismisses the sheet that onSheetShown hands to it.
     */
    class DismissSheetCallback : ObjectDialogListener {
        override fun onObjectSelected(position: Int, data: Any) {
        }

        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }
    }

}
