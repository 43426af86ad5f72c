/*
 * Handles the practice card click by logging the portfolio event and then either showing the
 * invest popup or going straight to the practice flow. The popup is shown only when the fragment
 * has practice items. Its listener dismisses the sheet as soon as onSheetShown fires, sends
 * Continue to tab 3 and sends Skip to continuePracticeFlow.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.ArenaCard
import com.quarilia.presentation.view.dashboard.practice.portfolio.InvestPrimaryPopup

class PracticeSheetOnClick(val card: ArenaCard,private val builder: HomeSectionsBuilder):View.OnClickListener {
    override fun onClick(v: View?) {
        builder.fragment.analytics.logEvent(builder.fragment.analytics.portfolioEvent,null)
        if (builder.fragment.practiceItems().isNotEmpty()) {
            val bottomSheetDialog =
                InvestPrimaryPopup.newInstance(object : MessageDialogListener {
                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                        bottomSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        // The as? cast turns Continue into a no-op when the host is not
                        // DashBoardActivity, and any other message is ignored.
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
