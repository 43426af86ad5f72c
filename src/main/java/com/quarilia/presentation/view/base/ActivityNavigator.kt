/*
 * Maps each navigation request in the app to one screen: every method takes a possibly-null
 * Context and usually an extras Bundle, gets the target screen's intent from that screen's own
 * factory, copies the extras onto it and starts it. Each body runs inside context?.apply or
 * context?.startActivity or forwards to a method that does, so a null context makes every call do
 * nothing and throws nothing. Screens whose outcome the caller handles are started with
 * startActivityForResult and a fixed request code, which the calling activity's onActivityResult
 * must match; several methods share one code. The class holds no fields, so calls can come in any
 * order from any instance. The second half holds thin aliases that forward to the openers, a few
 * adding one key to a fresh Bundle or choosing between two screens.
 */
package com.quarilia.presentation.view.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quarilia.presentation.view.createportfolio.GeniePortfolioActivity
import com.quarilia.presentation.view.createportfolio.orowealth.GeniePortfolioOroMFListingActivity
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.drawer.AboutUsActivity
import com.quarilia.presentation.view.dashboard.drawer.AlertDetailsActivity
import com.quarilia.presentation.view.dashboard.drawer.AlertNotificationSettingActivity
import com.quarilia.presentation.view.dashboard.drawer.userPortfolio.MyPortfolioActivity
import com.quarilia.presentation.view.dashboard.drawer.ChangeThemeActivity
import com.quarilia.presentation.view.dashboard.drawer.FavouriteChapterActivity
import com.quarilia.presentation.view.dashboard.drawer.HelpFaqsActivity
import com.quarilia.presentation.view.dashboard.drawer.MyAccountActivity
import com.quarilia.presentation.view.dashboard.drawer.MyFavouritesActivity
import com.quarilia.presentation.view.dashboard.drawer.OrientationActivity
import com.quarilia.presentation.view.dashboard.drawer.SettingsActivity
import com.quarilia.presentation.view.dashboard.drawer.UserAlertsActivity
import com.quarilia.presentation.view.dashboard.home.ViewAllStocksMfsActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.CamsInstructionActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.CamsWebviewActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.PortfolioSelectionPDFImportActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.TrackInvestMfActivity
import com.quarilia.presentation.view.dashboard.market.calendar.ViewAllCalendarActivity
import com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll.ViewAllCorporateData
import com.quarilia.presentation.view.dashboard.market.indices.IndicesDetailActivity
import com.quarilia.presentation.view.dashboard.market.indices.viewAllIndices.ViewAllIndicesActivity
import com.quarilia.presentation.view.dashboard.market.mutualfunds.ViewAllMutualFundsActivity
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ViewAllStocksActivity
import com.quarilia.presentation.view.dashboard.news.NewsMainActivity
import com.quarilia.presentation.view.dashboard.news.WebViewActivity
import com.quarilia.presentation.view.dashboard.news2.AuthorActivity
import com.quarilia.presentation.view.dashboard.news2.CategoryNewsViewAllActivity
import com.quarilia.presentation.view.dashboard.news2.NewsDetailActivity
import com.quarilia.presentation.view.dashboard.news2.PodCastActivity
import com.quarilia.presentation.view.dashboard.news2.VideoActivity
import com.quarilia.presentation.view.dashboard.play.ViewAllActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGameDetailActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGamesFAQsActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.CreateChallengeActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.JoinArenaGameActivity
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsActivity
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsFAQsActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.EditDynamicWatchlistActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.SearchWatchlistActivity
import com.quarilia.presentation.view.dashboard.practice.LeaderboardActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.GenieHybridMultiflowActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.GeniePortfolioRiskProfileActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.invest.GenieEtfAllocationHomeInvestModeActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.practice.GenieEtfAllocationHomePracticeModeActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.invest.GenieHybridAllocationHomeInvestModeActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.practice.HybridAllocationHomePracticeModeActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest.GenieMfAllocationDetailInvestMode
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest.GenieMfAllocationHomeInvestMode
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.practice.GenieMfAllocationDetailPracticeMode
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.practice.GenieMfAllocationHomePracticeMode
import com.quarilia.presentation.view.geniecollections.CollectionLowRiskPortfolioActivity
import com.quarilia.presentation.view.geniecollections.CollectionReviewActivity
import com.quarilia.presentation.view.geniecollections.CollectionValueMutualFundPortfolioActivity
import com.quarilia.presentation.view.geniecollections.CollectionValuePortfolioActivity
import com.quarilia.presentation.view.geniecollections.GeniePortfolioPriroviaActivity
import com.quarilia.presentation.view.more.GlossaryActivity
import com.quarilia.presentation.view.more.LEQuizActivity
import com.quarilia.presentation.view.more.LearnAndEarnSwipeActivity
import com.quarilia.presentation.view.more.LibraryActivity
import com.quarilia.presentation.view.more.PreviewAnswersActivity
import com.quarilia.presentation.view.more.QuickoWebViewActivity
import com.quarilia.presentation.view.mutualfunds.alerts.SetMutualFundAlertActivity
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundsBuyActivity
import com.quarilia.presentation.view.mutualfunds.details.MfLineGraphActivity
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.ViewAllHoldingsActivity
import com.quarilia.presentation.view.mutualfunds.sell.MFSellActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieAllocationActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieDescriptionActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieModesActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieSuggestedPortfolioActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieAllocationMutualFundLiveModeActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieStocksAllocationLiveActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieSuggestedLivePortfolioActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.OnboardingLiveMutualfundsActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.OnboardingLiveStocksActivity
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.ETFHybridEditAllocationActivity
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.HybridEditAllocationActivity
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.welcome.WelcomeActivity
import com.quarilia.presentation.view.orowealth_mf.MutualFundsPaymentThroughtNeftActivity
import com.quarilia.presentation.view.orowealth_mf.NetBankingWebviewActivity
import com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.AddMandateConfirmationActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.AddMandateWebViewActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.AutoDebitActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateListActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateUrlWebview
import com.quarilia.presentation.view.orowealth_mf.upi.UPIPaymentProcessingActivity
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.AddressDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.EditKycDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.GetSavedKYCActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.OtherDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.PersonalDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.EsignInWebviewActivity
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts.ValuePercentAlertActivity
import com.quarilia.presentation.view.portfolio.graph.PortfolioGraphActivity
import com.quarilia.presentation.view.portfolio.importportfolio.CsvUploadActivity
import com.quarilia.presentation.view.portfolio.importportfolio.review.PortfolioReviewActivity
import com.quarilia.presentation.view.portfolio.multiflow.BuyInLiveActivity
import com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists.MultiflowMfListBuyActivity
import com.quarilia.presentation.view.portfolio.multiflow.stocks.MultiFlowLiveStocksActivity
import com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowAllocationActity
import com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity
import com.quarilia.presentation.view.portfolio.summary.allocation.PortfolioAllocationActivity
import com.quarilia.presentation.view.portfolio.summary.allocation.SectoralAllocationDetailActivity
import com.quarilia.presentation.view.profile.ProfileActivity
import com.quarilia.presentation.view.qa.QAOnBoardingActivity
import com.quarilia.presentation.view.qa.QASwipeActivity
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.prirovia.priroViaSdk.PriroviaActivity
import com.quarilia.presentation.view.stocks.alert.StockAlertActivity
import com.quarilia.presentation.view.stocks.buysell.BuyStockActivity
import com.quarilia.presentation.view.stocks.buysell.StocksSellActivity
import com.quarilia.presentation.view.stocks.details.StockDetailActivity
import com.quarilia.presentation.view.stocks.details.shareHoldings.ShareHoldingViewAll
import com.quarilia.presentation.view.stocks.graph.GraphDetailActivity
import com.quarilia.presentation.view.utils.AppConstants

/**
 * Starts the app's screens with the given extras; screens that report back are started for a result.
 */
class ActivityNavigator {
    /**
     * Opens the welcome screen. With clearTop set, an instance already in the task is brought
     * forward and the screens above it are closed, instead of a new instance being stacked.
     * isLocal defaults to true.
     */
    fun openWelcome(context: Context?, bundle: Bundle, clearTop: Boolean = false, isLocal: Boolean = true) {
        context?.apply {
            // The intent comes from WelcomeActivity.newIntent; the extras and optional flag below
            // are applied on top of it.
            val intent = WelcomeActivity.newIntent(context)
            // This writes into the caller's own Bundle, so IS_LOCAL_AUTH stays in it after the
            // call. It must run before putExtras, which copies the bundle's entries at that
            // moment; a key added afterwards would not reach the intent. Example: openWelcome(ctx,
            // b) with defaults puts IS_LOCAL_AUTH=true and leaves the flags untouched.
            bundle.putBoolean(AppConstants.IS_LOCAL_AUTH, isLocal)
            intent.putExtras(bundle)
            // Assigning flags replaces whatever flags the intent already had instead of adding to
            // them. When clearTop is false, the intent keeps whatever flags createIntent gave it.
            if (clearTop) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Started through the Context itself, so unlike most openers here no Activity cast is
            // made and no result is requested.
            startActivity(intent)
        }
    }

    /**
     * Starts login for a result under request code 2222. The aliases openLoginDialog,
     * openRegistration, openTransaction, openPortfolioV1 and openTransactionScreen all land here,
     * so they share that code. A non-null context that is not an Activity makes the cast throw
     * ClassCastException.
     */
    fun openLogin(context: Context?, bundle: Bundle, clearTop: Boolean = false) {
        context?.apply {
            val intent = LoginActivity.createIntent(context)
            intent.putExtras(bundle)
            // As in openDashBoard, the flag replaces the intent's flags rather than adding to them.
            if (clearTop) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            (context as Activity).startActivityForResult(intent, 2222)
        }
    }

    /**
     * Opens the dashboard for a result under code 444. openDashboard, openHome,
     * navigateToDashboard, openWithBundle and openWatchlists all forward here without clearTop, so
     * a change to the flags or the code affects every one of them.
     */
    fun openDashBoard(context: Context?, bundle: Bundle, clearTop: Boolean = false) {
        context?.apply {
            val intent = DashBoardActivity.newIntent(context)
            intent.putExtras(bundle)
            // Assigning flags replaces any flags createIntent set rather than adding to them.
            if (clearTop) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            (context as Activity).startActivityForResult(intent, 444)
        }
    }

    /**
     * The theme screen gets no extras and reports back under code 999, which the calling
     * activity's onActivityResult must match.
     */
    fun openChangeTheme(context: Context?) {
        context?.apply {
            val intent = ChangeThemeActivity.createIntent(context)
            (context as Activity).startActivityForResult(intent, 999)
        }
    }

    /**
     * Plain start with no extras and no result; the context must still be an Activity for the cast
     * to succeed.
     */
    fun openGeniePoints(context: Context?) {
        context?.apply {
            (context as Activity).startActivity(GeniePointsActivity.createIntent(context))
        }
    }

    /**
     * Settings returns under code 1010; no extras are passed.
     */
    fun openSettings(context: Context?) {
        context?.apply {
            val intent = SettingsActivity.createIntent(context)
            (context as Activity).startActivityForResult(intent, 1010)
        }
    }

    /**
     * No request code is given, so closing this screen delivers nothing to the caller's
     * onActivityResult.
     */
    fun openHelpFaqs(context: Context?) {
        context?.apply {
            val intent = HelpFaqsActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Orientation returns under code 1111; no extras are passed.
     */
    fun openOrientation(context: Context?) {
        context?.apply {
            val intent = OrientationActivity.createIntent(context)
            (context as Activity).startActivityForResult(intent, 1111)
        }
    }

    /**
     * Started without a result and without extras.
     */
    fun openAboutUs(context: Context?) {
        context?.apply {
            val intent = AboutUsActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Builds a plain explicit Intent from the class instead of a factory, so nothing a factory
     * would add is present. It starts from the Context with no cast and no result.
     */
    fun openMyPortfolios(context: Context?) {
        context?.startActivity(Intent(context, MyPortfolioActivity::class.java))
    }

    /**
     * Opens the account screen for a result under code 3333; navigateToAccount forwards here.
     */
    fun openMyAccount(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MyAccountActivity.newIntent(context)
            // Assigning replaces whatever flags newIntent set, leaving only CLEAR_TOP. Flags and
            // extras are independent, so setting the flag before putExtras gives the same intent
            // as the reverse order.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 3333)
        }
    }

    /**
     * Author screen; the bundle passes through unchanged and no result is requested.
     */
    fun openAuthor(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = AuthorActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Video screen; the bundle passes through unchanged and no result is requested.
     */
    fun openVideo(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = VideoActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Podcast screen; same shape as openVideo: extras copied, Activity cast, plain start.
     */
    fun openPodCast(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PodCastActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * The only opener in this group whose bundle may be null; it starts from the Context, so no
     * Activity is required.
     */
    fun openNewsMain(context: Context?, bundle: Bundle?) {
        context?.apply {
            val intent = NewsMainActivity.createIntent(context)
            // A null bundle skips putExtras, so the news screen starts with no extras instead of
            // the call failing.
            if (bundle != null) intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * News detail; openNewsArticle and openArticle forward here with their bundles unchanged.
     */
    fun openNewsDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = NewsDetailActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * requestCode defaults to 1112, the same default as openEditDynamicWatchlist. A caller that
     * keeps both defaults cannot tell from the code alone which screen returned.
     */
    fun openSearchWatchlist(context: Context?, bundle: Bundle, requestCode: Int = 1112) {
        context?.apply {
            val intent = SearchWatchlistActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Category news list; started without a result.
     */
    fun openCategoryNewsViewAll(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = CategoryNewsViewAllActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Starts from the Context with no cast, so any Context type works here.
     */
    fun openViewAllStocksMfs(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ViewAllStocksMfsActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Portfolio screen for a result under code 555. openPortfolioDetail, openPortfolioDetails,
     * openPortfolioTransactions and toPortfolioHoldings all forward here.
     */
    fun openPortfolio(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PortfolioActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 555)
        }
    }

    /**
     * Stock detail for a result under code 333; openStockDetails forwards here.
     */
    fun openStockDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = StockDetailActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 333)
        }
    }

    /**
     * Prirovia screen for a result under code 666. Its flag sequence below keeps the screen out of
     * the back stack and clears the screens above an existing instance.
     */
    fun openPrirovia(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PriroviaActivity.createIntent(context)
            intent.putExtras(bundle)
            // Assigning replaces any flags the factory set, leaving only NO_HISTORY, so the screen
            // is not kept in the history once the user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            // addFlags ORs CLEAR_TOP into the value set above, so the intent ends with NO_HISTORY
            // | CLEAR_TOP. Swapping the two lines would lose CLEAR_TOP, because the assignment
            // would overwrite it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            (context as Activity).startActivityForResult(intent, 666)
        }
    }

    /**
     * Shares request code 666 with openPrirovia.
     */
    fun openPortfolioReview(context: Context?, bundle: Bundle) {
        // Uses the same flag sequence as openPrirovia; openBrokerImport forwards here.
        context?.apply {
            val intent = PortfolioReviewActivity.createIntent(context)
            intent.putExtras(bundle)
            // Assignment first, addFlags second. The order keeps both NO_HISTORY and CLEAR_TOP on
            // the review intent.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            (context as Activity).startActivityForResult(intent, 666)
        }
    }

    /**
     * Sell and openBuyStock both return under code 1234, so the code alone does not say which of
     * the two returned.
     */
    fun openStocksSell(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = StocksSellActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 1234)
        }
    }

    /**
     * Buy screen for a result under 1234; navigateToStockBuy forwards here.
     */
    fun openBuyStock(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = BuyStockActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 1234)
        }
    }

    /**
     * requestCode defaults to 111. The search aliases further down (openAddHoldings,
     * openRecommendation, openForResult, openCreatePortfolio, openFromScreen, openSearchResult,
     * openCompanySearch) pass none, so they all use 111.
     */
    fun openSearch(context: Context?, bundle: Bundle, requestCode: Int = 111) {
        context?.apply {
            val intent = SearchActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Stock alert screen, started from the Context with no cast and no result.
     */
    fun openStockAlert(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = StockAlertActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * User alerts return under code 410, while openAlertDetails uses 409, so the caller can tell
     * the two apart.
     */
    fun openUserAlerts(context: Context?) {
        context?.apply {
            val intent = UserAlertsActivity.createIntent(context)
            (context as Activity).startActivityForResult(intent, 410)
        }
    }

    /**
     * Started without a result; openPortfolioAlert forwards here.
     */
    fun openValuePercentAlert(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ValuePercentAlertActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Mutual fund alert screen, started from the Context with no result.
     */
    fun openSetMutualFundAlert(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = SetMutualFundAlertActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Alert details return under code 409.
     */
    fun openAlertDetails(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = AlertDetailsActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 409)
        }
    }

    /**
     * Leaderboard; no extras and no result.
     */
    fun openLeaderboard(context: Context?) {
        context?.apply {
            val intent = LeaderboardActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Graph detail; extras copied, started from the Context.
     */
    fun openGraphDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GraphDetailActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Notification settings for alerts; no extras and no result.
     */
    fun openAlertNotificationSetting(context: Context?) {
        context?.apply {
            val intent = AlertNotificationSettingActivity.createIntent(context)
            startActivity(intent)
        }
    }

    /**
     * Mandate list; no extras and no result.
     */
    fun openMandateList(context: Context?) {
        context?.apply {
            val intent = MandateListActivity.createIntent(context)
            startActivity(intent)
        }
    }

    /**
     * Index detail; openIndexDetail and toIndicesDetailActivity forward here.
     */
    fun openIndicesDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = IndicesDetailActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Net banking page for a result under code 9893, so the caller learns when the page closes.
     */
    fun openNetBankingWebview(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = NetBankingWebviewActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9893)
        }
    }

    /**
     * Started from the Context with the bundle copied and no result.
     */
    fun openQuickoWebView(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = QuickoWebViewActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Web page screen. navigateToWebPage, navigateToBrowser and openClearbit pass their bundles
     * through, and openWebUrlV2 builds one.
     */
    fun openWebView(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = WebViewActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Mutual fund detail for a result under code 888. Both openMutualFundDetail overloads,
     * openMutualFundDetails and openMutualFundSummary forward here.
     */
    fun openMutualFundsDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MutualFundsDetailActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 888)
        }
    }

    /**
     * Mutual fund buy for a result under code 777; navigateToMfBuy forwards here.
     */
    fun openMutualFundsBuy(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MutualFundsBuyActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 777)
        }
    }

    /**
     * The intent comes from newIntent rather than createIntent; the screen is started without a
     * result.
     */
    fun openViewAllHoldings(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ViewAllHoldingsActivity.newIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * CSV upload; no extras and no result.
     */
    fun openCsvUpload(context: Context?) {
        context?.apply {
            val intent = CsvUploadActivity.createIntent(context)
            context.startActivity(intent)
        }
    }

    /**
     * UPI payment processing is started without a request code, so its outcome does not come back
     * through onActivityResult from this call.
     */
    fun openUpiPaymentProcessing(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = UPIPaymentProcessingActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Allocation screen, started without a result. openGenieMfDetailInvest also lands here when
     * its bundle holds AllocationModel.
     */
    fun openPortfolioAllocation(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PortfolioAllocationActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Mutual fund sell, started without a result; navigateToMfSell and openSellMutualFund forward
     * here.
     */
    fun openMfSell(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MFSellActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Sector allocation detail; extras copied, started from the Context.
     */
    fun openSectoralAllocationDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = SectoralAllocationDetailActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Arena FAQs; no extras and no result.
     */
    fun openArenaGamesFaqs(context: Context?) {
        context?.apply {
            val intent = ArenaGamesFAQsActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Arena game detail; extras copied, no result.
     */
    fun openArenaGameDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ArenaGameDetailActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Create challenge; no extras and no result.
     */
    fun openCreateChallenge(context: Context?) {
        context?.apply {
            val intent = CreateChallengeActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Join arena game; extras copied, no result.
     */
    fun openJoinArenaGame(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = JoinArenaGameActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Favourites list, started from the Context with no result.
     */
    fun openMyFavourites(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MyFavouritesActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Collection review for a result under code 7771.
     */
    fun openCollectionReview(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent =CollectionReviewActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 7771)
        }
    }

    /**
     * Mutual fund line graph; extras copied, no result.
     */
    fun openMFLineGraphDetail(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MfLineGraphActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Glossary; no extras and no result.
     */
    fun openGlossary(context: Context?) {
        context?.apply {
            val intent = GlossaryActivity.createIntent(context)
            startActivity(intent)
        }
    }

    /**
     * Track and invest screen; no extras and no result.
     */
    fun openTrackInvestMf(context: Context?) {
        context?.apply {
            val intent = TrackInvestMfActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * The KYC detail screens use distinct codes (address 401, personal 402, other 403), so one
     * caller can tell which section came back.
     */
    fun openAddressDetails(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = AddressDetailsActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 401)
        }
    }

    /**
     * Other details return under 403.
     */
    fun openOtherDetails(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = OtherDetailsActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 403)
        }
    }

    /**
     * Same body as openKycStartProcess: both start KycProofRequiredActivity without a result.
     * openKycDocuments forwards here.
     */
    fun openKycProofRequired(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = KycProofRequiredActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Personal details return under 402.
     */
    fun openPersonalDetails(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PersonalDetailsActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 402)
        }
    }

    /**
     * Saved KYC; no extras and no result.
     */
    fun openGetSavedKyc(context: Context?) {
        context?.apply {
            val intent = GetSavedKYCActivity.createIntent(context)
            startActivity(intent)
        }
    }

    /**
     * Instruction screen; no extras and no result.
     */
    fun openCamsInstruction(context: Context?) {
        context?.apply {
            val intent = CamsInstructionActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * Statement web page for a result under code 8080.
     */
    fun openCamsWebview(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = CamsWebviewActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 8080)
        }
    }

    /**
     * Favourite chapter; extras copied, started from the Context.
     */
    fun openFavouriteChapter(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = FavouriteChapterActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * QA onboarding, started from the Context with no result.
     */
    fun openQaOnBoarding(context: Context?) {
        context?.apply {
            val intent = QAOnBoardingActivity.createIntent(context)
            startActivity(intent)
        }
    }

    /**
     * Opens QASwipeActivity under code 4444. openQaSwipeForResultAlt opens the same screen under
     * 4321, so the caller can route the result by which method it used.
     */
    fun openQaSwipeForResult(context: Context?) {
        context?.apply {
            val intent = QASwipeActivity.createIntent(context)
            (context as Activity).startActivityForResult(intent, 4444)
        }
    }

    /**
     * Same screen and intent as openQaSwipeForResult; only the request code differs: 4321 instead
     * of 4444.
     */
    fun openQaSwipeForResultAlt(context: Context?) {
        context?.apply {
            val intent = QASwipeActivity.createIntent(context)
            (context as Activity).startActivityForResult(intent, 4321)
        }
    }

    /**
     * Risk profile for a result under code 9993; openGeniePortfolioRiskProfileActivity forwards
     * here.
     */
    fun openGeniePortfolioRiskProfile(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GeniePortfolioRiskProfileActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9993)
        }
    }

    /**
     * Returns under 9991, which openMultiFlowAllocation and openCollectionLowRiskPortfolio also
     * use.
     */
    fun openGenieHybridMultiflow(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieHybridMultiflowActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9991)
        }
    }

    /**
     * Multiflow allocation for a result under the shared code 9991.
     */
    fun openMultiFlowAllocation(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MultiFlowAllocationActity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9991)
        }
    }

    /**
     * Buy in live for a result under code 9793.
     */
    fun openBuyInLive(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = BuyInLiveActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9793)
        }
    }

    /**
     * Live stocks for a result under code 9198; openStocksListing forwards here.
     */
    fun openMultiFlowLiveStocks(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MultiFlowLiveStocksActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9198)
        }
    }

    /**
     * Mutual fund list buy for a result under code 9298; openMfListing forwards here.
     */
    fun openMultiflowMfListBuy(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MultiflowMfListBuyActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9298)
        }
    }

    /**
     * Genie modes; no extras and no result.
     */
    fun openGenieModes(context: Context?) {
        context?.apply {
            val intent = GenieModesActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Genie description for a result under code 9995.
     */
    fun openGenieDescription(context: Context?) {
        context?.apply {
            val intent = GenieDescriptionActivity.createIntent(context)
            (context as Activity).startActivityForResult(intent, 9995)
        }
    }
    /**
     * Stock list, started from the Context; openMarketList forwards here.
     */
    fun openViewAllStocks(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ViewAllStocksActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * The intent comes from newIntent and is started without a result. navigateToExistingPortfolio
     * and navigateToNewPortfolio forward here.
     */
    fun openOnboardingLiveStocks(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = OnboardingLiveStocksActivity.newIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Mutual fund list, started from the Context; openMutualFunds forwards here.
     */
    fun openViewAllMutualFunds(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ViewAllMutualFundsActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Unlike openOnboardingLiveStocks, this one is started for a result, under code 9998.
     */
    fun openOnboardingLiveMutualfunds(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = OnboardingLiveMutualfundsActivity.newIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9998)
        }
    }
    /**
     * Takes an AppCompatActivity, so startActivityForResult needs no cast. Code 7497 is shared
     * with openGenieAllocation, openGenieSuggestedLivePortfolio and openGenieStocksAllocationLive.
     */
    fun openGenieAllocationMutualFundLive(context: AppCompatActivity?, bundle: Bundle) {
        context?.apply {
            val intent = GenieAllocationMutualFundLiveModeActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 7497)
        }
    }
    /**
     * Low-risk collection for a result under the shared code 9991.
     */
    fun openCollectionLowRiskPortfolio(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent =CollectionLowRiskPortfolioActivity.newIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9991)
        }
    }
    /**
     * Returns under 9992, the same code as openCollectionValuePortfolio.
     */
    fun openCollectionValueMutualFund(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent =CollectionValueMutualFundPortfolioActivity.newIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9992)
        }
    }
    /**
     * Market calendar, started from the Context; navigateTo forwards here.
     */
    fun openViewAllCalendar(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ViewAllCalendarActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Corporate data list; navigateToWithBundle and openCorporateActions forward here.
     */
    fun openViewAllCorporateData(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ViewAllCorporateData.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Index list; extras copied, started from the Context.
     */
    fun openViewAllIndices(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ViewAllIndicesActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Play list; no extras and no result.
     */
    fun openViewAll(context: Context?) {
        context?.apply {
            val intent = ViewAllActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Shareholding list; extras copied, no result.
     */
    fun openShareHoldingViewAll(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ShareHoldingViewAll.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Value collection for a result under the shared code 9992.
     */
    fun openCollectionValuePortfolio(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = CollectionValuePortfolioActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9992)
        }
    }
    /**
     * Genie portfolio, started from the Context without a result.
     */
    fun openGeniePortfolio(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GeniePortfolioActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * The intent comes from newIntent; the screen is started without a result.
     */
    fun openGeniePortfolioOroMfListing(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GeniePortfolioOroMFListingActivity.newIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Started from the Context without a result, unlike openPrirovia, which uses code 666 and
     * history flags.
     */
    fun openGeniePortfolioPrirovia(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GeniePortfolioPriroviaActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Reports, started without a result; openPortfolioReport and navigateToPortfolioReport forward
     * here.
     */
    fun openPortfolioReports(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PortfolioReportsActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * PDF import selection; no extras and no result.
     */
    fun openPortfolioSelectionPdfImport(context: Context?) {
        context?.apply {
            val intent = PortfolioSelectionPDFImportActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Profile for a result under code 5555. Flags are assigned after putExtras, leaving only
     * CLEAR_TOP on the intent.
     */
    fun openProfile(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ProfileActivity.createIntent(context)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            (context as Activity).startActivityForResult(intent, 5555)
        }
    }
    /**
     * Portfolio graph; extras copied, no result.
     */
    fun openPortfolioGraph(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PortfolioGraphActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Code 9994 is also used by openGenieEtfPracticeMode, openGenieMfPracticeMode and
     * openGenieSuggestedPortfolio. navigateToEquityPortfolio forwards here.
     */
    fun openGenieEtfInvestMode(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieEtfAllocationHomeInvestModeActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9994)
        }
    }
    /**
     * Practice-mode ETF screen under the shared 9994; navigateToEquityRecommendation forwards
     * here.
     */
    fun openGenieEtfPracticeMode(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieEtfAllocationHomePracticeModeActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9994)
        }
    }
    /**
     * The invest-mode fund screen uses 7097, not the 9994 its practice counterpart uses;
     * navigateToGeniePortfolio forwards here.
     */
    fun openGenieMfInvestMode(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieMfAllocationHomeInvestMode.newIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 7097)
        }
    }
    /**
     * Practice-mode fund screen under the shared 9994; navigateToGenieRecommendation forwards
     * here.
     */
    fun openGenieMfPracticeMode(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieMfAllocationHomePracticeMode.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9994)
        }
    }
    /**
     * Takes an AppCompatActivity and returns under 3976. A null receiver, for example from the as?
     * cast in openGenieMfDetailInvest, starts nothing.
     */
    fun openGenieMfAllocationDetailInvestMode(context: AppCompatActivity?, bundle: Bundle) {
        context?.apply {
            val intent = GenieMfAllocationDetailInvestMode.createIntent(context)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 3976)
        }
    }
    /**
     * Practice detail under 2372. The intent comes from newIntent; openGenieMfDetailPractice
     * forwards here.
     */
    fun openGenieMfAllocationDetailPracticeMode(context: AppCompatActivity?, bundle: Bundle) {
        context?.apply {
            val intent = GenieMfAllocationDetailPracticeMode.newIntent(context)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 2372)
        }
    }
    /**
     * Allocation screen under the shared code 7497; the AppCompatActivity parameter avoids a cast.
     */
    fun openGenieAllocation(context: AppCompatActivity?, bundle: Bundle) {
        context?.apply {
            val intent = GenieAllocationActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 7497)
        }
    }
    /**
     * Suggested portfolio under the shared 9994.
     */
    fun openGenieSuggestedPortfolio(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieSuggestedPortfolioActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9994)
        }
    }
    /**
     * Live suggested portfolio under the shared 7497.
     */
    fun openGenieSuggestedLivePortfolio(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieSuggestedLivePortfolioActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 7497)
        }
    }
    /**
     * Points FAQs; no extras and no result.
     */
    fun openGeniePointsFaqs(context: Context?) {
        context?.apply {
            val intent = GeniePointsFAQsActivity.createIntent(context)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Uses the request code 99941234, which openGenieHybridAllocationInvestMode also uses.
     * navigateToHybridRecommendation forwards here.
     */
    fun openHybridAllocationPracticeMode(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = HybridAllocationHomePracticeModeActivity.newIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 99941234)
        }
    }
    /**
     * Invest-mode hybrid screen with the same code as the practice hybrid;
     * navigateToHybridPortfolio forwards here.
     */
    fun openGenieHybridAllocationInvestMode(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = GenieHybridAllocationHomeInvestModeActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 99941234)
        }
    }
    /**
     * Live stocks allocation under the shared 7497; the AppCompatActivity parameter avoids a cast.
     */
    fun openGenieStocksAllocationLive(context: AppCompatActivity?, bundle: Bundle) {
        context?.apply {
            val intent = GenieStocksAllocationLiveActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 7497)
        }
    }
    /**
     * The intent comes from getIntent; requestCode defaults to 1112, the same default as
     * openSearchWatchlist.
     */
    fun openEditDynamicWatchlist(context: Context?, bundle: Bundle, requestCode: Int = 1112) {
        context?.apply {
            val intent = EditDynamicWatchlistActivity.getIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
    /**
     * E-sign page for a result under code 6663.
     */
    fun openEsignWebview(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = EsignInWebviewActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 6663)
        }
    }
    /**
     * Same body as openKycProofRequired; openOroWealthSignUp forwards here.
     */
    fun openKycStartProcess(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = KycProofRequiredActivity.createIntent(context)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Hybrid edit under 5976, and the ETF variant uses 4976, so the caller can tell the two apart.
     */
    fun openHybridEditAllocation(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = HybridEditAllocationActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 5976)
        }
    }
    /**
     * ETF hybrid edit under 4976.
     */
    fun openEtfHybridEditAllocation(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = ETFHybridEditAllocationActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 4976)
        }
    }
    /**
     * Payment for a result under code 9191; openSearchFunds and openMfPayment forward here.
     */
    fun openMutualFundsPayment(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MutualFundsPaymentActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9191)
        }
    }
    /**
     * NEFT payment under 9192, next to 9191 for the payment screen and 9193 for auto debit.
     */
    fun openMutualFundsPaymentNeft(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MutualFundsPaymentThroughtNeftActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9192)
        }
    }

    /**
     * Mandate confirmation; no extras and no result.
     */
    fun openAddMandateConfirmation(context: Context?) {
        context?.apply {
            val intent = AddMandateConfirmationActivity.createIntent(context)
            startActivity(intent)
        }
    }
    /**
     * Mandate web page, started without a result; navigateToAddMandate forwards here.
     */
    fun openAddMandateWebView(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = AddMandateWebViewActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
    /**
     * Auto debit for a result under code 9193.
     */
    fun openAutoDebit(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = AutoDebitActivity.createIntent(context)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 9193)
        }
    }
    /**
     * Mandate URL page, started from the Context without a result.
     */
    fun openMandateUrlWebview(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = MandateUrlWebview.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * The intent comes from LEQuizActivity.Launcher; openLeQuiz forwards here.
     */
    fun openLEQuiz(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = LEQuizActivity.Launcher(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
    /**
     * Answer preview, started without a result; openQuizPreview forwards here.
     */
    fun openPreviewAnswers(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = PreviewAnswersActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
    /**
     * Library via newIntent; no extras and no result.
     */
    fun openLibrary(context: Context?) {
        context?.apply {
            val intent = LibraryActivity.newIntent(context)
            (context as Activity).startActivity(intent)
        }
    }
    /**
     * Swipe screen; extras copied, started from the Context.
     */
    fun openLearnAndEarnSwipe(context: Context?, bundle: Bundle) {
        context?.apply {
            val intent = LearnAndEarnSwipeActivity.createIntent(context)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    // The names below are the ones screens call; each opens the screen its name and its callers'
    // extras point to, through the opener above that starts that screen.

    // Dashboard
    fun openDashboard(context: Context?, bundle: Bundle) = openDashBoard(context, bundle)

    /**
     * Same as openDashboard: the dashboard under 444 without clearTop.
     */
    fun openHome(context: Context?, bundle: Bundle) = openDashBoard(context, bundle)

    /**
     * Forwards to openDashBoard with clearTop left false.
     */
    fun navigateToDashboard(context: Context?, bundle: Bundle) = openDashBoard(context, bundle)

    /**
     * After a genie portfolio is taken, with From=POST_GENIE_SUGGESTION.
     */
    fun openWithBundle(context: Context?, bundle: Bundle) = openDashBoard(context, bundle)

    /**
     * The dashboard's watchlist tab reads WATCHLIST_TYPE and LAST_SELECTED_WATCHLIST_CODE.
     */
    fun openWatchlists(context: Context?, bundle: Bundle) = openDashBoard(context, bundle)

    // Login: the login dialog reads From (TRANSACTION, PORTFOLIO, ShowSignUp)
    fun openLoginDialog(context: Context?, bundle: Bundle, clearTop: Boolean = false) =
        openLogin(context, bundle, clearTop)

    /**
     * Opens login under 2222, passing clearTop through unchanged.
     */
    fun openRegistration(context: Context?, bundle: Bundle, clearTop: Boolean = false) =
        openLogin(context, bundle, clearTop)

    /**
     * Opens login, not a separate transaction screen, under code 2222.
     */
    fun openTransaction(context: Context?, bundle: Bundle, clearTop: Boolean = false) =
        openLogin(context, bundle, clearTop)

    /**
     * Opens the login screen under 2222 rather than a portfolio screen; the bundle's extras travel
     * with it.
     */
    fun openPortfolioV1(context: Context?, bundle: Bundle, clearTop: Boolean = false) =
        openLogin(context, bundle, clearTop)

    /**
     * Opens the login screen for a guest and, when finishCurrent is set, finishes the calling
     * activity so back does not return to it.
     */
    fun openTransactionScreen(context: Context?, bundle: Bundle, finishCurrent: Boolean = false) {
        // clearTop stays at its default false, so the login intent keeps its factory flags. The
        // call does nothing for a null context.
        openLogin(context, bundle)
        // A non-null context that is not an Activity already makes openLogin's cast throw before
        // this line. The as? therefore only differs for null, where both calls do nothing.
        if (finishCurrent) (context as? Activity)?.finish()
    }

    // Search: SearchActivity reads From (Recommendation, reco_manual_import,
    // dion_search_market_view_all, ...) and AssetType
    fun openAddHoldings(context: Context?, bundle: Bundle) = openSearch(context, bundle)

    // From=BrokerImport is read by the import review (its list hides edit and delete for broker rows)
    fun openBrokerImport(context: Context?, bundle: Bundle) = openPortfolioReview(context, bundle)

    /**
     * Search with default code 111.
     */
    fun openRecommendation(context: Context?, bundle: Bundle) = openSearch(context, bundle)

    /**
     * Despite the name, the request code is always 111 because none is passed on.
     */
    fun openForResult(context: Context?, bundle: Bundle) = openSearch(context, bundle)

    /**
     * Search with default code 111.
     */
    fun openCreatePortfolio(context: Context?, bundle: Bundle) = openSearch(context, bundle)

    /**
     * Search with default code 111.
     */
    fun openFromScreen(context: Context?, bundle: Bundle) = openSearch(context, bundle)

    // The Genie fund listing's order goes with the payment screen's extras (amount, mfType, bank_email)
    fun openSearchFunds(context: Context?, bundle: Bundle) = openMutualFundsPayment(context, bundle)

    /**
     * Search with default code 111.
     */
    fun openSearchResult(context: Context?, bundle: Bundle) = openSearch(context, bundle)

    /**
     * Search with default code 111.
     */
    fun openCompanySearch(context: Context?, bundle: Bundle) = openSearch(context, bundle)

    // Web pages: WebViewActivity reads the url under News or Clearbit
    fun navigateToWebPage(context: Context?, bundle: Bundle) = openWebView(context, bundle)

    /**
     * Opens the in-app web view, not an external browser app.
     */
    fun navigateToBrowser(context: Context?, bundle: Bundle) = openWebView(context, bundle)

    /**
     * Web view with the caller's bundle unchanged.
     */
    fun openClearbit(context: Context?, bundle: Bundle) = openWebView(context, bundle)

    /**
     * Wraps a bare url in a fresh Bundle under the key News. Example: openWebUrlV2(ctx, u) behaves
     * like openWebView(ctx, a bundle holding News=u).
     */
    fun openWebUrlV2(context: Context?, url: String) = openWebView(context, Bundle().apply { putString("News", url) })

    // News
    fun openNewsArticle(context: Context?, bundle: Bundle) = openNewsDetail(context, bundle)

    /**
     * News detail with the bundle unchanged.
     */
    fun openArticle(context: Context?, bundle: Bundle) = openNewsDetail(context, bundle)

    // Markets
    fun openMarketList(context: Context?, bundle: Bundle) = openViewAllStocks(context, bundle)

    /**
     * Mutual fund list with the bundle unchanged.
     */
    fun openMutualFunds(context: Context?, bundle: Bundle) = openViewAllMutualFunds(context, bundle)

    /**
     * The market calendar.
     */
    fun navigateTo(context: Context?, bundle: Bundle) = openViewAllCalendar(context, bundle)

    /**
     * Corporate actions of one kind, read from corp_type, corp_ticker, corp_from and corp_to.
     */
    fun navigateToWithBundle(context: Context?, bundle: Bundle) = openViewAllCorporateData(context, bundle)

    /**
     * Same target as navigateToWithBundle.
     */
    fun openCorporateActions(context: Context?, bundle: Bundle) = openViewAllCorporateData(context, bundle)

    /**
     * Index detail, started without a result.
     */
    fun openIndexDetail(context: Context?, bundle: Bundle) = openIndicesDetail(context, bundle)

    /**
     * Same target as openIndexDetail.
     */
    fun toIndicesDetailActivity(context: Context?, bundle: Bundle) = openIndicesDetail(context, bundle)

    // Stocks
    fun openStockDetails(context: Context?, bundle: Bundle) = openStockDetail(context, bundle)

    /**
     * Stock buy under the shared code 1234.
     */
    fun navigateToStockBuy(context: Context?, bundle: Bundle) = openBuyStock(context, bundle)

    /**
     * Stock sell under the shared code 1234.
     */
    fun navigateToStockSell(context: Context?, bundle: Bundle) = openStocksSell(context, bundle)

    // Mutual funds
    fun openMutualFundDetail(context: Context?, bundle: Bundle) = openMutualFundsDetail(context, bundle)

    /**
     * The fund is passed by its ISIN under "isin".
     */
    fun openMutualFundDetail(context: Context?, isin: String) =
        openMutualFundsDetail(context, Bundle().apply { putString("isin", isin) })

    /**
     * Mutual fund detail under 888.
     */
    fun openMutualFundDetails(context: Context?, bundle: Bundle) = openMutualFundsDetail(context, bundle)

    /**
     * Mutual fund detail under 888; the bundle decides what is shown.
     */
    fun openMutualFundSummary(context: Context?, bundle: Bundle) = openMutualFundsDetail(context, bundle)

    /**
     * Mutual fund buy under 777.
     */
    fun navigateToMfBuy(context: Context?, bundle: Bundle) = openMutualFundsBuy(context, bundle)

    /**
     * Mutual fund sell, started without a result.
     */
    fun navigateToMfSell(context: Context?, bundle: Bundle) = openMfSell(context, bundle)

    /**
     * Same target as navigateToMfSell.
     */
    fun openSellMutualFund(context: Context?, bundle: Bundle) = openMfSell(context, bundle)

    // Portfolio
    fun openPortfolioDetail(context: Context?, bundle: Bundle) = openPortfolio(context, bundle)

    /**
     * Portfolio under 555.
     */
    fun openPortfolioDetails(context: Context?, bundle: Bundle) = openPortfolio(context, bundle)

    /**
     * Portfolio under 555; any tab choice would come only from the bundle.
     */
    fun openPortfolioTransactions(context: Context?, bundle: Bundle) = openPortfolio(context, bundle)

    /**
     * Portfolio under 555.
     */
    fun toPortfolioHoldings(context: Context?, bundle: Bundle) = openPortfolio(context, bundle)

    /**
     * Reports, started without a result.
     */
    fun openPortfolioReport(context: Context?, bundle: Bundle) = openPortfolioReports(context, bundle)

    /**
     * Same as openPortfolioReport.
     */
    fun navigateToPortfolioReport(context: Context?, bundle: Bundle) = openPortfolioReports(context, bundle)

    /**
     * Alerts on one portfolio, read from portfolio_id.
     */
    fun openPortfolioAlert(context: Context?, bundle: Bundle) = openValuePercentAlert(context, bundle)

    // Multiflow buying and payment
    fun openStocksListing(context: Context?, bundle: Bundle) = openMultiFlowLiveStocks(context, bundle)

    /**
     * Mutual fund list buy under 9298.
     */
    fun openMfListing(context: Context?, bundle: Bundle) = openMultiflowMfListBuy(context, bundle)

    /**
     * Payment under 9191, the same as openSearchFunds.
     */
    fun openMfPayment(context: Context?, bundle: Bundle) = openMutualFundsPayment(context, bundle)

    // Genie: the risk profile offers equity (ETF), hybrid and mutual-fund portfolios, in invest
    // mode for a chosen portfolio and in practice mode for a recommendation
    fun openGeniePortfolioRiskProfileActivity(context: Context?, bundle: Bundle) =
        openGeniePortfolioRiskProfile(context, bundle)

    /**
     * The Genie recommendation after sign-in; the bundle carries isGeniePostLogin.
     */
    fun openGeniePostLogin(context: Context?, bundle: Bundle) {
        // Builds an explicit Intent for NewGenieRecommendActivity by its full name and chains
        // putExtras, which returns the same intent. It starts from the Context with no cast and no
        // request code.
        context?.startActivity(Intent(context, com.quarilia.presentation.view.onboarding.genierecommend.NewGenieRecommendActivity::class.java).putExtras(bundle))
    }

    /**
     * Starts the same post-login recommendation as openGeniePostLogin.
     */
    fun navigateToPortfolioQuery(context: Context?, bundle: Bundle) = openGeniePostLogin(context, bundle)

    /**
     * Invest-mode ETF screen under 9994.
     */
    fun navigateToEquityPortfolio(context: Context?, bundle: Bundle) = openGenieEtfInvestMode(context, bundle)

    /**
     * Invest-mode hybrid screen under 99941234.
     */
    fun navigateToHybridPortfolio(context: Context?, bundle: Bundle) = openGenieHybridAllocationInvestMode(context, bundle)

    /**
     * Invest-mode fund screen under 7097.
     */
    fun navigateToGeniePortfolio(context: Context?, bundle: Bundle) = openGenieMfInvestMode(context, bundle)

    /**
     * Practice-mode ETF screen under 9994.
     */
    fun navigateToEquityRecommendation(context: Context?, bundle: Bundle) = openGenieEtfPracticeMode(context, bundle)

    /**
     * Practice-mode hybrid screen under 99941234.
     */
    fun navigateToHybridRecommendation(context: Context?, bundle: Bundle) =
        openHybridAllocationPracticeMode(context, bundle)

    /**
     * Practice-mode fund screen under 9994.
     */
    fun navigateToGenieRecommendation(context: Context?, bundle: Bundle) = openGenieMfPracticeMode(context, bundle)

    /**
     * The portfolio summary's bubble passes its portfolio under AllocationModel, which the
     * portfolio's allocation screen reads.
     */
    fun openGenieMfDetailInvest(context: Context?, bundle: Bundle) =
        if (bundle.containsKey("AllocationModel")) openPortfolioAllocation(context, bundle)
        else openGenieMfAllocationDetailInvestMode(context as? AppCompatActivity, bundle)

    /**
     * The as? cast turns any context that is not an AppCompatActivity into null, and the target
     * then does nothing; passing an application Context starts no screen and throws nothing.
     * openGenieMfDetailInvest's else branch behaves the same way, while its AllocationModel branch
     * starts the allocation screen from any Context.
     */
    fun openGenieMfDetailPractice(context: Context?, bundle: Bundle) =
        openGenieMfAllocationDetailPracticeMode(context as? AppCompatActivity, bundle)

    /**
     * Live stocks onboarding, for an existing portfolio (EXISTING_PORTFOLIO) or a new one
     * (NEW_PORTFOLIO).
     */
    fun navigateToExistingPortfolio(context: Context?, bundle: Bundle) = openOnboardingLiveStocks(context, bundle)

    /**
     * Identical to navigateToExistingPortfolio; only the extras the caller puts in differ.
     */
    fun navigateToNewPortfolio(context: Context?, bundle: Bundle) = openOnboardingLiveStocks(context, bundle)

    // Account, KYC and mandates
    fun navigateToAccount(context: Context?, bundle: Bundle) = openMyAccount(context, bundle)

    /**
     * The saved KYC section that From names, through its caller, which saves what it hands back.
     */
    fun openEditKycDetails(context: Context?, bundle: Bundle) {
        // Chains putExtras on the factory intent and starts it from the Context without a request
        // code, so this call delivers nothing to onActivityResult.
        context?.startActivity(EditKycDetailsActivity.createIntent(context).putExtras(bundle))
    }

    /**
     * Opens KycProofRequiredActivity, the same screen openKycDocuments opens.
     */
    fun openOroWealthSignUp(context: Context?, bundle: Bundle) = openKycStartProcess(context, bundle)

    /**
     * Opens KycProofRequiredActivity without a result.
     */
    fun openKycDocuments(context: Context?, bundle: Bundle) = openKycProofRequired(context, bundle)

    /**
     * Mandate web page, started without a result.
     */
    fun navigateToAddMandate(context: Context?, bundle: Bundle) = openAddMandateWebView(context, bundle)

    // Learn
    fun openLeQuiz(context: Context?, bundle: Bundle) = openLEQuiz(context, bundle)

    /**
     * Answer preview with the bundle unchanged.
     */
    fun openQuizPreview(context: Context?, bundle: Bundle) = openPreviewAnswers(context, bundle)
}
