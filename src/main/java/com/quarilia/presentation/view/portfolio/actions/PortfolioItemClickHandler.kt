/*
 * Opens a detail bottom sheet for a tapped portfolio holding and sends the action the user picks
 * in it to the matching screen through the fragment's navigator. The handler takes its context
 * from the host PortfolioActivity. Its fromSource gates the tap, and its portfolioDetailModel
 * supplies the trade count used as the portfolio or report id, plus the label and quantity that
 * choose the sell path. Buy needs a stored user id. The live sell path needs both a user id and an
 * auth state that does not need a token refresh.
 */
package com.quarilia.presentation.view.portfolio.actions

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummaryModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio as PortfolioDetailModel
import com.quarilia.presentation.view.utils.text.showViewToast

class PortfolioItemClickHandler(
    private val recyclerView: RecyclerView, private val fragment: PortfolioMutualFundsFragment
) {
    /**
     * Does nothing unless the fragment is attached to an activity with a fragment manager. The
     * host is then cast to PortfolioActivity, so a host of another type would throw.
     */
    fun onItemClick(item: PortfolioSummaryModel) {
        if (fragment.activity?.supportFragmentManager != null) {
            // Only the "ShowPortfolio" source is gated; any other source value opens the sheet
            // directly.
            if ((fragment.activity as PortfolioActivity).fromSource == "ShowPortfolio") {
                // A shown portfolio is only handled when it matches the stored user value
                if (fragment.getPreferenceHelper().getUserId()
                        .toString() != (fragment.activity as PortfolioActivity).portfolioDetailModel.leverage.toString()
                ) {
                    return
                }
            }
            // The sheet receives the listener, the host's trade count and the item's fields, each
            // turned into text by toString(). Only portfolioName has a fallback, an empty string.
            val sheet =
                PassbookDetailSheet.create(
                    object : MessageDialogListener {
                        // Whatever sheet this callback is handed is dismissed.
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        // Routes on the exact action string from the sheet; an unmatched string
                        // falls to the empty else and nothing happens.
                        override fun onMessageSelected(data: String) {
                            when (data) {
                                "Buy" -> {
                                    // isEmpty is true for both a null and an empty id, so either
                                    // case stops here with a message instead of navigating.
                                    if (TextUtils.isEmpty(fragment.getPreferenceHelper().getUserId())) {
                                        fragment.showMessage(
                                            "User not signed in", null
                                        )
                                        return
                                    }
                                    // The summary model maps currency to scheme name, description
                                    // to master id, valueChange to NAV and dayChange to NAV
                                    // change. It is passed with Type "Sell" and From "from".
                                    val bundle3 = Bundle()
                                    val summaryModel = MutualFundSummaryModel()
                                    summaryModel.schemeName = item.currency
                                    summaryModel.mfMasterId = item.description
                                    summaryModel.nav = item.valueChange
                                    summaryModel.percChangeInNav = item.dayChange
                                    bundle3.putString("Type", "Sell")
                                    bundle3.putString("From", "from")
                                    bundle3.putSerializable("MutualFundDetail", summaryModel)
                                    fragment.getFragmentNavigator().openMutualFundSummary(fragment.activity, bundle3)
                                }
                                "Sell" -> {
                                    // Non-live portfolios sell through a shorter bundle and skip
                                    // the sign-in and auth checks. A missing activity or model
                                    // also goes this way, since null never equals the label. The
                                    // only exception is a quantity of exactly 1. For example,
                                    // label "Demo" with quantity 3 opens the sell screen here,
                                    // while quantity 1 falls through to the checks below.
                                    if (fragment.getPortfolioActivity()?.portfolioDetailModel
                                            ?.label != "Live Portfolio"
                                    ) {
                                        val portfolioActivity: PortfolioActivity? =
                                            fragment.getPortfolioActivity()
                                        val edp: PortfolioDetailModel? =
                                            portfolioActivity?.portfolioDetailModel
                                        if ((portfolioActivity == null) || (edp == null) || edp.quantity != 1) {
                                            val bundle: Bundle = Bundle()
                                            bundle.putString("From", "SELL_MF")
                                            bundle.putString(
                                                "tickerSell",
                                                item.description.toString()
                                            )
                                            bundle.putInt(
                                                "portfolio_id",
                                                (fragment.activity as PortfolioActivity).portfolioDetailModel.tradeCount
                                            )
                                            fragment.getFragmentNavigator().openSellMutualFund(fragment.activity, bundle)
                                            return
                                        }
                                    }
                                    // Reached for a "Live Portfolio" or a quantity of 1: the user
                                    // must be signed in before the auth check runs.
                                    if (TextUtils.isEmpty(fragment.getPreferenceHelper().getUserId())) {
                                        fragment.showMessage(
                                            "User not signed in", null
                                        )
                                        return
                                    }
                                    // A null auth state counts as needing a refresh, as a fresh
                                    // one does. When i() is true, the user sees the toast and is
                                    // sent to the partner redirect instead of the sell screen.
                                    if (fragment.authState?.needsTokenRefresh != false) {
                                        recyclerView.showViewToast(
                                            "You will be redirected to our partner site...."
                                        )
                                        fragment.launchPartnerRedirect()
                                        return
                                    }
                                    val bundle2 = Bundle()
                                    // The ticker, the item's description as text, is kept on the
                                    // fragment as well as in the bundle.
                                    fragment.tickerSell = item
                                        .description.toString()
                                    fragment.tickerSell =
                                        if (fragment.tickerSell == null) "0" else {
                                            item.description.toString()
                                        }
                                    bundle2.putString("tickerSell", fragment.tickerSell)
                                    bundle2.putString("tickerSell", fragment.tickerSell)
                                    // The fund fields travel as strings under the mf_oro_ keys:
                                    // NAV from valueChange, percent from dayChange, change from
                                    // pricePercentageChange and display name from currency. The
                                    // AMFI code comes from lastUpdated, and the rating is always
                                    // "0".
                                    bundle2.putString(
                                        "mf_oro_nav",
                                        item.valueChange.toString()
                                    )
                                    bundle2.putString("mf_amfi_code", item.lastUpdated)
                                    bundle2.putString("mf_oro_display_name", item.currency)
                                    bundle2.putString(
                                        "mf_oro_percent_nav",
                                        item.dayChange.toString()
                                    )
                                    bundle2.putString("mf_oro_rating", "0")
                                    bundle2.putString(
                                        "mf_oro_change_nav",
                                        item.pricePercentageChange.toString()
                                    )
                                    bundle2.putString("From", "SELL_MF")
                                    // As on the shorter path, the portfolio id is the host model's
                                    // trade count.
                                    bundle2.putInt(
                                        "portfolio_id",
                                        (fragment.activity as PortfolioActivity).portfolioDetailModel.tradeCount
                                    )
                                    fragment.getFragmentNavigator().openSellMutualFund(fragment.activity, bundle2)
                                }
                                "ViewReport" -> {
                                    // The report screen gets the same trade count under
                                    // portfolio_report_id and is opened with the fragment's
                                    // context instead of its activity.
                                    val bundle4: Bundle = androidx.core.os.bundleOf()
                                    bundle4.putInt(
                                        "portfolio_report_id",
                                        (fragment.activity as PortfolioActivity).portfolioDetailModel.tradeCount
                                    )
                                    fragment.getFragmentNavigator().openPortfolioReport(fragment.getContext(), bundle4)
                                }
                                "mf_Details_from_holdings" -> {
                                    val bundle = Bundle()
                                    // The details screen gets a search model with only scheme name
                                    // and fund id set, taken from the item's currency and
                                    // description.
                                    val fundDetail = MutualFundSearchModel()
                                    fundDetail.schemeName = item.currency
                                    fundDetail.fundId = item.description
                                    bundle.putString("Type", "Sell")
                                    bundle.putString("From", "from")
                                    bundle.putSerializable("MutualFundDetail", fundDetail)
                                    fragment.getFragmentNavigator().openMutualFundDetails(fragment.activity, bundle)
                                }
                                else -> {}
                            }
                            return
                        } },
                    (fragment.activity as PortfolioActivity).portfolioDetailModel.tradeCount,
                    item.description.toString(),
                    item.dayChangePercent.toString(),
                    item.portfolioName
                        ?: "",
                    item.pricePercentageChange.toString(),
                    item.dayChange.toString(),
                    item.status.toString(),
                    item.totalReturn.toString(),
                    item.value.toString(),
                    item.currency.toString()
                )
            // The fragment manager was checked for null on entry, and the tag names this sheet
            // within that manager.
            sheet.show(fragment.activity?.supportFragmentManager!!, "portfolio_stock_alert_dialog")
        }
    }
}
