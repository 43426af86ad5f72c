/*
 * Handles the practice call to action. It always logs a home analytics event, then either offers
 * the invest popup or goes straight to creating a portfolio. The popup is shown only when the
 * fragment's buy/sell selection is non-empty, and its listener maps the chosen action to a
 * follow-up screen.
 */
package com.quarilia.presentation.view.dashboard.home

import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.StockBuySellModelBuilder
import com.quarilia.presentation.view.dashboard.practice.portfolio.InvestPrimaryPopup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PracticeSheetClickListener(
    private val stockBuySellModelBuilder: StockBuySellModelBuilder,
    private val builder: HomeSectionsBuilder
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val ap = getAnalyticsPresenter(builder.fragment)
        ap.logEvent(ap.home, null)
        if (!builder.fragment.buySellSelected.isEmpty()) {
            // The listener dismisses the popup as soon as it reports being shown.
            val sheet = InvestPrimaryPopup.newInstance(object : MessageDialogListener {
                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                    bottomSheet.dismiss()
                }

                override fun onMessageSelected(action: String) {
                    // Only "Skip" and "Continue" are handled; any other action string is ignored.
                    when (action) {
                        "Skip" -> showCreatePortfolioDialog(builder.fragment)
                        "Continue" -> {
                            val acActivity = builder.fragment.activity
                            // The market section opens only under a DashBoardActivity host.
                            if (acActivity is DashBoardActivity) {
                                acActivity.openMarket(3)
                            }
                        }
                    }
                }
            })
            sheet.show(builder.fragment.requireActivity().supportFragmentManager, "")
        } else {
            showCreatePortfolioDialog(builder.fragment)
        }
    }
}
