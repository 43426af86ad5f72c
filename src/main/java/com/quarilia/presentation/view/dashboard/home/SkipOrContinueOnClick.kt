/*
 * Handles a card click by logging the portfolio event and then either offering the invest popup or
 * continuing the practice flow directly. The popup appears only when the fragment has practice
 * items. Its listener dismisses the sheet once onSheetShown fires, selects tab 3 on Continue and
 * calls continuePracticeFlow on Skip.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.ArenaCard
import com.quarilia.presentation.view.dashboard.practice.portfolio.InvestPrimaryPopup

class SkipOrContinueOnClick(val card: ArenaCard,private val builder: HomeSectionsBuilder):View.OnClickListener {

    override fun onClick(v: View?) {
        builder.fragment.analytics.logEvent(
            builder.fragment.analytics.portfolioEvent,
            null
        )
        // With no practice items, the popup is skipped and the flow continues at once.
        if (builder.fragment.practiceItems().isNotEmpty()) {
            val bottomSheetDialog =
                InvestPrimaryPopup.newInstance(object :
                    MessageDialogListener {
                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                        bottomSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        // Other messages do nothing, and Continue also does nothing when the host
                        // is not a DashBoardActivity.
                        when (data) {
                            "Continue" -> (builder.fragment.activity as? DashBoardActivity)?.selectTab(3)
                            "Skip" -> builder.fragment.continuePracticeFlow()
                        }
                    }
                })
            bottomSheetDialog.show(
                builder.fragment.requireActivity().supportFragmentManager, ""
            )
        }else{
            builder.fragment.continuePracticeFlow()
        }
    }

}
