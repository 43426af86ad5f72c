/*
 * Click handler that opens the tips bottom sheet for the home screen and marks the tapped view
 * while it is up. The view gets the default background with true before the sheet opens and with
 * false when the sheet reports itself shown.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.home.models.MarketOverviewModelBuilder
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.SourceIconHelper

internal class OpenBottomSheetClickListener(private val bannerViewModel: MarketOverviewModelBuilder, entry: Map.Entry<*, *>, val builder: HomeSectionsBuilder, item: EpoxyController) : View.OnClickListener {
    override fun onClick(v: View) {
        val styler = SourceIconHelper.Companion
        styler.applyDefaultBackground(builder.fragment.requireContext(), v, true, null)
        // The sheet is built from the HOME destination type, a null second argument and the value
        // 4, and is shown on the activity's fragment manager with an empty tag.
        TipsBottomSheet.newInstanceBasic(
            ScreenDestination.HOME.type,
            null,
            4,
            object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    val styler = SourceIconHelper.Companion
                    styler.applyDefaultBackground(builder.fragment.requireContext(), v, false, null)
                    // The background is changed back first, and then the sheet is dismissed.
                    bottmSheet.dismiss()
                }

                // Any selection made in the sheet is ignored.
                override fun onObjectSelected(btnType: Int, data: Any) {

                }
            }
        ).show(builder.fragment.requireActivity().supportFragmentManager, "")
    }
}
