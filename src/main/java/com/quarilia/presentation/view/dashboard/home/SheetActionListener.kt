/*
 * Reacts to the option chosen on the leaderboard's portfolio action sheet, keyed by the message
 * string the sheet reports. Every branch reaches the fragment through the handler it was built
 * with, so the fragment's view model, preferences and navigator serve all choices. The
 * FragmentManager is kept only to show the follow-up alerts sheet. A message matching no branch
 * falls through the when with no effect.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.dashboard.practice.PracticeViewModel
import com.quarilia.presentation.view.portfolio.cancel.PortfolioAlertsSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.Logger

class SheetActionListener internal constructor(
    private val manager: FragmentManager,
    private val handler: LeaderboardClickHandler,
    private val model: PortfolioLeaderBoardModel
) : MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onMessageSelected(data: String) {
        Logger.logDebug("btm_sheet: $data")
        when (data) {
            "portfolioShare" -> {
                // Sharing is delegated entirely to the fragment, which receives the whole
                // leaderboard model.
                handler.fragment.sharePortfolio(model)
            }
            "UnFollowPortfolio" -> {
                // Follow and unfollow send the same request type and differ only in the action
                // text. A missing portfolioId is sent as 0, and the stored user id is converted
                // with toInt(). This listener is only built after a non-empty user id was found.
                handler.fragment.viewModel.followPortfolio(
                    FollowPortfolioRequest(
                        "Unfollow",
                        model.portfolioId ?: 0,
                        handler.fragment.preferences.getUserId().toInt()
                    )
                )
            }
            "FollowPortfolio" -> {
                handler.fragment.viewModel.followPortfolio(
                    FollowPortfolioRequest(
                        "Follow",
                        model.portfolioId ?: 0,
                        handler.fragment.preferences.getUserId().toInt()
                    )
                )
            }
            "ShowPortfolio" -> {
                // This bundle carries only PortfolioDetails and From, with no guest flag or
                // ArenaPortfolio entry. tradeCount takes portfolioId (0 when null), and currency
                // takes portfolioName.
                val bundle = Bundle()
                val portfolio = Portfolio()
                portfolio.tradeCount = model.portfolioId ?: 0
                portfolio.currency = model.portfolioName
                bundle.putSerializable("PortfolioDetails", portfolio)
                // From records whether the viewer owns the portfolio. For example, a stored id of
                // "17" and a model.userId of 17 give MyPortfolio, while any other pair gives
                // ShowPortfolio.
                if (handler.fragment.preferences.getUserId().toInt() == model.userId.toInt()) {
                    bundle.putString("From", "MyPortfolio")
                } else {
                    bundle.putString("From", "ShowPortfolio")
                }
                // The theme preference is set to LightTheme before the details screen is opened.
                handler.fragment.preferences.setTheme("LightTheme")
                handler.fragment.getNavigator().openPortfolioDetails(
                    handler.fragment.context,
                    bundle
                )
            }
            "SetAlert" -> {
                // The nested listener handles the alerts sheet's choice. Its message becomes the
                // From extra, and the portfolio id is stored as text, so a null portfolioId here
                // becomes "null" rather than the 0 used in the other branches.
                PortfolioAlertsSheet.create(object : MessageDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        val bundle = bundleOf("From" to data)
                        bundle.putString(
                            "portfolio_id",
                            model.portfolioId.toString()
                        )
                        // As in ShowPortfolio, the theme is set to LightTheme before navigation is
                        // requested.
                        handler.fragment.preferences.setTheme("LightTheme")
                        handler.fragment.getNavigator().openPortfolioAlert(
                            handler.fragment.context,
                            bundle
                        )
                        Logger.logDebug("btm_sheet: $data")
                    }
                }).show(manager, "choose_alert")
            }
        }
    }
}
