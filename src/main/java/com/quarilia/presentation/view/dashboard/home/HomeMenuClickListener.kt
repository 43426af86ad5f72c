/*
 * Shows the tips bottom sheet from the home menu button and gives the tapped view feedback through
 * its background. The click first applies the pressed background, then builds and shows the sheet.
 * When the sheet reports that it is shown, the listener restores the default background and
 * dismisses the sheet.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.home.models.TopGainersSectionBuilder
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.SourceIconHelper

class HomeMenuClickListener(
    private val tipsModelBuilder: TopGainersSectionBuilder,
    private val builder: HomeSectionsBuilder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val sourceHelper = SourceIconHelper
        sourceHelper.applyDefaultBackground(
            builder.fragment.requireContext(),
            v,
            true,
            null
        )

        // The anonymous listener captures v, so the background is reset on the same view that was
        // tapped.
        val sheet = TipsBottomSheet.newInstanceBasic(ScreenDestination.HOME.type, null, 4, object : ObjectDialogListener {
            override fun onSheetShown(sheetDialog: BottomSheetDialogFragment) {
                sourceHelper.applyDefaultBackground(
                    builder.fragment.requireContext(),
                    v,
                    false,
                    null
                )
                sheetDialog.dismiss()
            }

            override fun onObjectSelected(code: Int, hint: Any) {
            }
        })

        sheet.show(
            builder.fragment.requireActivity().supportFragmentManager,
            ""
        )
    }
}
