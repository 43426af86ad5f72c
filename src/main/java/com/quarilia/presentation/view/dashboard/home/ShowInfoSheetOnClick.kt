/*
 * Shows the home tips bottom sheet when the info view on a portfolio mutual fund card is clicked.
 * It first applies the default background to the clicked view with the flag true. When
 * onSheetShown fires, the listener applies the background again with false and then dismisses the
 * sheet.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.quarilia.presentation.view.dashboard.home.models.HomePortfolioMutualFundModelBuilder
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.SourceIconHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class ShowInfoSheetOnClick(val card: HomePortfolioMutualFundModelBuilder,private val builder: HomeSectionsBuilder):View.OnClickListener {
    override fun onClick(view: View) {
        SourceIconHelper.applyDefaultBackground(builder.fragment.requireContext(),view,true,null)
        val homeSheet = TipsBottomSheet.newInstanceBasic(
            ScreenDestination.HOME.type, null,
            5,
            object : ObjectDialogListener {
                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                    SourceIconHelper.applyDefaultBackground(builder.fragment.requireContext(),view,false,null)
                    bottomSheet.dismiss()
                }

                // Selections made in the sheet are ignored.
                override fun onObjectSelected(type: Int, data: Any) {}
            })
        // requireContext and requireActivity throw if the fragment is detached at click time.
        homeSheet.show(
            builder.fragment.requireActivity().supportFragmentManager,
            ""
        )
    }

}
