/*
 * Opens the portfolio detail screen for a leaderboard entry. The entry's id and name are packed
 * into a PortfolioListResponse.Portfolio through its tradeCount and currency fields. The From
 * value depends on whether a user id is stored and whether that user owns the entry. A stored user
 * also gets the light theme set before navigating, while a user without a stored id is flagged as
 * a guest and gets the portfolio under a second key.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.text.TextUtils
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants

class PortfolioClickHandler(private val builder: HomeSectionsBuilder): (PortfolioLeaderBoardModel)->Unit {
    override fun invoke(b1: PortfolioLeaderBoardModel) {
        val activity = builder.fragment.activity
        // Nothing happens when the fragment has no activity.
        if (activity != null) {
            if (activity.supportFragmentManager != null) {
                if (!TextUtils.isEmpty(builder.fragment.preferences.getUserId())) {
                    val bundle = Bundle()
                    val portfolio =
                        PortfolioListResponse.Portfolio()
                    // A null portfolioId becomes 0.
                    portfolio.tradeCount = b1.portfolioId ?: 0
                    portfolio.currency = b1.portfolioName
                    bundle.putSerializable("PortfolioDetails", portfolio)
                    // Both ids are converted with toInt before comparing; for example, stored id
                    // 42 against userId 42 gives MyPortfolio, and any other pair gives
                    // ShowPortfolio.
                    if (builder.fragment.preferences.getUserId().toInt() == b1.userId.toInt()) {
                        bundle.putString("From", "MyPortfolio")
                    } else {
                        bundle.putString("From", "ShowPortfolio")
                    }

                    builder.fragment.preferences.setTheme("LightTheme")
                    getNavigator(builder.fragment).openPortfolioDetail(builder.fragment.context, bundle)
                } else {
                    val bundle = Bundle()
                    val portfolio =
                        PortfolioListResponse.Portfolio()
                    portfolio.tradeCount = b1.portfolioId ?: 0
                    portfolio.currency = b1.portfolioName
                    bundle.putSerializable("PortfolioDetails", portfolio)
                    bundle.putString("From", "ShowPortfolio")
                    bundle.putBoolean(AppConstants.ACCESSOR.guestUserKey, true)
                    bundle.putSerializable("ArenaPortfolio", portfolio)
                    getNavigator(builder.fragment).openPortfolioDetail(builder.fragment.context, bundle)
                }
            }
        }

    }
}
