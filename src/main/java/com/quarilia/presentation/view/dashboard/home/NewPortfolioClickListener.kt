/*
 * Click handler for starting a new portfolio from the home screen. Each click logs the home
 * analytics event first. If the fragment's buySellSelected is empty it goes straight to the
 * create-portfolio dialog. Otherwise it shows InvestPrimaryPopup, whose answer picks between that
 * dialog and the market screen.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.HomeTopLosersPartialBuilder
import com.quarilia.presentation.view.dashboard.practice.portfolio.InvestPrimaryPopup

internal class NewPortfolioClickListener(private val bannerViewModel: HomeTopLosersPartialBuilder, val builder: HomeSectionsBuilder, item: EpoxyController) : View.OnClickListener {
    override fun onClick(view: View?) {
        getAnalyticsPresenter(mfragmentRef = builder.fragment).logEvent(
            getAnalyticsPresenter(
                mfragmentRef = builder.fragment
            ).home, null
        )
        if (builder.fragment.buySellSelected.isNotEmpty()) {
            InvestPrimaryPopup.newInstance(object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    // The sheet handed to this callback is dismissed as soon as it reports itself
                    // shown.
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {
                    // Only the exact strings Skip and Continue do anything; any other value leaves
                    // the screen as it is.
                    when (data) {
                        "Skip" -> {
                            showCreatePortfolioDialog(mfragmentRef = builder.fragment)
                        }
                        "Continue" -> {
                            // The type check guards the cast, so Continue does nothing when the
                            // fragment is hosted by another activity or is detached.
                            if (builder.fragment.activity is DashBoardActivity) {
                                (builder.fragment.activity as DashBoardActivity).openMarket(3)
                            }

                        }
                    }
                }
            }).show(builder.fragment.requireActivity().supportFragmentManager, "")
        } else {
            showCreatePortfolioDialog(mfragmentRef = builder.fragment)
        }
    }
}
