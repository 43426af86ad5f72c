/*
 * Handles a tap on a leaderboard entry. Whether a user id is stored in the fragment's preferences
 * decides between showing a portfolio action sheet and opening portfolio details directly. In the
 * sheet path, a SheetActionListener keeps a reference back to this handler, and that reference is
 * how later choices reach the fragment.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.stocks.alert.PortfolioActionsSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.AppConstants

internal class LeaderboardClickHandler(val fragment: PracticeFragment) : Function1<PortfolioLeaderBoardModel, Unit> {
    override fun invoke(data: PortfolioLeaderBoardModel) {
        showLeaderboardPortfolio(data)
    }

    fun showLeaderboardPortfolio(leaderBoardModel: PortfolioLeaderBoardModel) {
        // When the fragment is not attached to an activity, the manager is null and the let block
        // is skipped, so the tap does nothing.
        val manager = fragment.activity?.supportFragmentManager
        manager?.let {
            // Signed-in users get the action sheet; without a stored user id the portfolio opens directly as a guest
            if (!fragment.preferences.getUserId().isNullOrEmpty()) {
                // The follow state falls back to false when isFollowing is null. userId is
                // converted with toLong() before being passed to the sheet.
                PortfolioActionsSheet.newInstance(
                    SheetActionListener(
                        manager,
                        this,
                        leaderBoardModel
                    ), leaderBoardModel.isFollowing ?: false,
                    leaderBoardModel.userId.toLong()
                ).show(manager, "action_leaderboard")
            } else {
                val bundle = Bundle()
                val portfolio = Portfolio()
                // tradeCount takes the portfolioId, or 0 when it is absent. currency takes
                // portfolioName.
                portfolio.tradeCount = leaderBoardModel.portfolioId ?: 0
                portfolio.currency = leaderBoardModel.portfolioName
                bundle.putSerializable(
                    "PortfolioDetails",
                    portfolio
                )
                bundle.putString("From", "ShowPortfolio")
                bundle.putBoolean(
                    AppConstants.ACCESSOR.guestUserKey,
                    true
                )
                // The same Portfolio object is stored under both PortfolioDetails and
                // ArenaPortfolio, next to the guest flag set to true.
                bundle.putSerializable(
                    "ArenaPortfolio",
                    portfolio
                )
                fragment.getNavigator().openPortfolioDetails(
                    fragment.context,
                    bundle
                )
            }
        }
    }
}
