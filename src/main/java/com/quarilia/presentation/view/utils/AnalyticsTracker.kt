/*
 * Sends analytics to Firebase through one Analytics instance held for the life of the object, and
 * supplies the string names that callers pass in. Custom events go through logEvent. Screen views
 * go through logScreenView as a screen_view event with screen_name and screen_class parameters.
 * User properties go through setUserProperty. The alias methods and computed properties below add
 * no logic: each forwards to one of those calls or returns one of the constant strings, so several
 * members can yield the same name. No field changes after construction, so the methods may be
 * called in any order.
 */
package com.quarilia.presentation.view.utils

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

class AnalyticsTracker {

    /**
     * Resolved once, when the tracker is constructed, through the KTX Firebase.analytics accessor;
     * every method below reuses this instance.
     */
    private val firebaseAnalytics = Firebase.analytics


    /**
     * Passes the Bundle through unchanged; a null params logs the event under key with no
     * parameters.
     */
    fun logEvent(key: String, params: Bundle?) {
        firebaseAnalytics.logEvent(key, params)
    }

    fun logScreenView(screenName: String, screenClass: String) {
        // The KTX builder collects the two param calls into a Bundle, so logScreenView("home",
        // "HomeFragment") records screen_view with screen_name=home and screen_class=HomeFragment.
        firebaseAnalytics.logEvent("screen_view") {
            param("screen_name", screenName)
            param("screen_class", screenClass)
        }
    }

    /**
     * Forwards straight to Firebase; the name and the value are sent exactly as given.
     */
    fun setUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    /**
     * These are plain public constants, and no method of the class sends them to Firebase by
     * itself. Apart from the alias getters below, which only read them, each takes effect only
     * when a caller passes it to logEvent, logScreenView or setUserProperty.
     */
    val userId = "user_id"
    val userRisk = "user_risk"
    val userHorizon = "user_horizon"
    val mode = "mode"

    val mfKyc = "mf_kyc"
    val userName = "user_name"
    val registrationType = "registration_type"
    val onboardingCompletion = "onboarding_completion"
    /**
     * Shares the value "genie_portfolio" with geniePortfolioEvent and screenViewEvent, so anything
     * logged under these names cannot be told apart.
     */
    val geniePortfolio = "genie_portfolio"
    val home = "home"
    val myWatchlists = "mywatchlists"
    val helpFaq = "help_faq"
    val aboutUs = "about_us"
    val myFavourites = "myfavourites"
    val settings = "settings"
    val alertsNotifications = "alerts_notifications"
    val indices = "indices"
    val marketsIndices = "markets_indices"
    val markets = "markets"
    val marketsMutualFunds = "markets_mutual_funds"
    val newsLatest = "news_latest"
    val news = "news"
    val newsTrending = "news_trending"
    val portfolioLeaderboard = "portfolio_leaderboard"
    val portfolio = "portfolio"
    val portfolioArena = "portfolio_arena"
    val portfolioWatchlist = "portfolio_watchlist"
    val genieCollections = "genie_collections"
    /**
     * The calculator and learn names here carry the more_tools_ and more_learn_ prefixes, while
     * learnFavouriteChapters and learnReviewAnswers further down use a bare learn_ prefix.
     */
    val emiCalculator = "more_tools_emi_calculator"
    val retirementCalculator = "more_tools_retirement_calculator"
    val sipCalculator = "more_tools_sip_calculator"
    val returnsCalculator = "more_tools_returns_calculator"
    val learnChapters = "more_learn_chapters"
    val learn = "more_learn"
    val learnLessons = "more_learn_lessons"
    val learnGlossary = "more_learn_glossary"
    val learnLibrary = "more_learn_library"
    val more = "more"
    val moreTools = "more_tools"
    val mfFactSheet = "mf_fact_sheet"
    val mfPortfolio = "mf_portfolio"
    val mfReturns = "mf_returns"
    val mf = "mf"
    val graphs = "graphs"
    val mfCharts = "mf_charts"
    val indicesCharts = "indices_charts"
    val stocksCharts = "stocks_charts"
    val splash = "splash"
    val userPortfolio = "user_portfolio"
    val userPortfolioTransactions = "user_portfolio_transactions"
    val userPortfolioStocks = "user_portfolio_stocks"
    val userPortfolioNetPositions = "user_portfolio_net_positions"
    val userPortfolioMutualFunds = "user_portfolio_mutual_funds"
    val stock = "stock"
    val stocksKeyMetrics = "stocks_key_metrics"
    val stocksFinancial = "stocks_financial"
    val stocksCompanyProfile = "stocks_company_profile"
    val onboardingModeSelection = "onboarding_mode_selection"
    val onboardingPortfolioSuggestion = "onboarding_portfolio_suggestion"
    val themeSelection = "theme_selection"
    val otpScreen = "otp_screen"
    val createPassword = "create_password"
    val verifyOtpEmail = "verify_otp_email"
    val verifyOtpMobile = "verify_otp_mobile"
    val enterMobileNumber = "enter_mobile_number"
    val resetPassword = "reset_password"
    val onboardingGenieSuggestion = "onboarding_genie_suggestion"
    val qnaProfile = "qna_profile"
    val profileName = "profile_name"
    val setupPortfolio = "setup_portfolio"
    val profileBirthDateSetup = "profile_birth_date_setup"
    val portfolioListing = "portfolio_listing"
    val followedPortfolioFavourites = "followed_portfolio_favourites"
    val ipUploadCsvInfo = "ip_upload_csv_info"
    val manualImportPortfolio = "manual_import_portfolio"
    /**
     * The capital M is kept as written, so this name differs from an all-lowercase
     * ip_add_manual_stock_popup.
     */
    val ipAddManualStockPopup = "ip_add_Manual_stock_popup"
    val ipCsvReview = "ip_csv_review"
    val marketCalendarDetail = "market_calendar_detail"
    val mgMarketContributors = "mg_market_contributors"
    val mgMarketConstituent = "mg_market_constituent"
    val marketsActiveStocks = "markets_active_stocks"
    val marketsStocks52WeekHigh = "markets_stocks_52_week_high"
    val marketsStocks52WeekLow = "markets_stocks_52_week_low"
    val marketsStocksTopGainers = "markets_stocks_top_gainers"
    val marketsStocksTopLosers = "markets_stocks_top_losers"
    val marketsStocksPriceShockers = "markets_stocks_price_shockers"
    val marketsStocksVolumeShockers = "markets_stocks_volume_shockers"
    val marketsMfTopPerformers = "markets_mf_top_performers"
    val learnFavouriteChapters = "learn_favourite_chapters"
    val learnReviewAnswers = "learn_review_answers"
    val marketsInsurance = "markets_insurance"
    val marketsStocksSearch = "markets_stocks_search"
    val marketsStockAlerts = "markets_stock_alerts"
    val marketsMutualFundListing = "markets_mutual_fund_listing"
    val marketsStockListing = "markets_stock_listing"
    val marketsStocksMfsListing = "markets_stocks_mfs_listing"
    val marketsMfAlerts = "markets_mf_alerts"
    val portfolioOutOfCash = "portfolio_out_of_cash"
    val portfolioAllocation = "portfolio_allocation"
    val portfolioSub = "portfolio_sub"
    val portfolioOther = "portfolio_other"
    val portfolioSetAlerts = "portfolio_set_alerts"
    val portfolioSummary = "portfolio_summary"
    val portfolioProfit = "portfolio_profit"
    val portfolioFinancial = "portfolio_financial"
    val portfolioTransactions = "portfolio_transactions"
    val coachmarks = "coachmarks"
    val arenaChallengeDetails = "arena_challenge_details"
    val arenaStocks = "Arena_Stocks"
    val arenaFaqs = "arena_faqs"
    val arenaViewAll = "arena_view_all"
    val genieRecommendations = "genie_recommendations"
    val genieNewsAlerts = "genie_news_alerts"
    val oroWealthViewTransactions = "orowealth_view_transactions"
    val oroWealthPaymentStatus = "orowealth_payment_status"
    /**
     * Also read by kycVerifiedEvent and state; its "kYC" casing differs from the lowercase "kyc"
     * in oroWealthKycAddressDetails and oroWealthKycPersonalDetails.
     */
    val oroWealthKycVerification = "orowealth_kYC_verification"
    val oroWealthKycAadharLinking = "orowealth_kYC_aadhar_linking"
    val oroWealthGetUserDetails = "orowealth_get_user_details"
    val oroWealthSellMf = "orowealth_sell_mf"
    val oroWealthNeftPayment = "orowealth_neft_payment"
    val oroWealthMfBuyNoKyc = "orowealth_mf_buy_no_kyc"
    val oroWealthMandateConfirmation = "orowealth_mandate_confirmation"
    val oroWealthAutoDebit = "orowealth_auto_debit"
    val oroWealthPaymentView = "orowealth_payment_view"
    val oroWealthOtherDetails = "orowealth_other_details"
    val oroWealthKycAddressDetails = "orowealth_kyc_address_details"
    val oroWealthKycPersonalDetails = "orowealth_kyc_personal_details"
    val newsWebView = "news_web_view"

    val newsSideMenu = "news_side_menu"

    val loginType = "login_type"
    val userMode = "user_mode"
    val login = "login"

    val createNewPortfolio = "create_new_portfolio"
    val importPortfolio = "import_portfolio"
    val geniePortfolioEvent = "genie_portfolio"
    val search = "search"
    val genieTap = "genie_tap"
    val genieTriggerTap = "genie_trigger_tap"

    /**
     * homeEvent, newsEvent, portfolioEvent and moreEvent repeat the values of home, news,
     * portfolio and more. marketEvent is "market", which differs from markets.
     */
    val homeEvent = "home"
    val newsEvent = "news"
    val portfolioEvent = "portfolio"
    val marketEvent = "market"
    val moreEvent = "more"

    val stocksBuy = "stocks_buy"
    val stocksSell = "stocks_sell"
    val stocksAddToWatchlist = "stocks_add_to_watchlist"
    val stocksSetAlert = "stocks_set_alert"
    val stocksShare = "stocks_share"

    val mfBuy = "mf_buy"
    val mfSell = "mf_sell"
    val mfAddToWatchlist = "mf_add_to_watchlist"
    val mfSetAlert = "mf_set_alert"
    val mfShare = "mf_share"

    val arenaJoin = "arena_join"
    val arenaCreateChallenge = "arena_create_challenge"
    val followPortfolio = "follow_portfolio"
    val showPortfolio = "show_portfolio"
    val learnTakeQuiz = "learn_take_quiz"

    /**
     * These four keep their capitals as written, unlike the lowercase snake_case names above, so a
     * lowercase spelling such as "emicalculator_submit" would be a separate name.
     */
    val emiCalculatorSubmit = "EMICalculator_Submit"
    val retirementCalculatorSubmit = "RetirementCalculator_Submit"
    val returnsCalculatorSubmit = "ReturnsCalculator_Submit"
    val sipCalculatorSubmit = "SIPCalculator_Submit"

    // App shell: the names the screens log under

    fun trackEvent(key: String, params: Bundle?) = logEvent(key, params)

    /**
     * Identical to trackEvent: both forward key and params to logEvent, so an event logged through
     * either one carries the same name and parameters.
     */
    fun updateState(key: String, params: Bundle?) = logEvent(key, params)

    /**
     * Forwards to logScreenView, as screenViewLog does, so screenName becomes the screen_name
     * parameter of a screen_view event rather than the event name.
     */
    fun logEventOnFirebase(screenName: String, screenClass: String) = logScreenView(screenName, screenClass)

    fun screenViewLog(screenName: String, screenClass: String) = logScreenView(screenName, screenClass)

    /**
     * Logged when OroWealth reports the user's KYC as verified.
     */
    val kycVerifiedEvent: String
        get() = oroWealthKycVerification

    /**
     * The computed properties are chained: state reads kycVerifiedEvent, which reads
     * oroWealthKycVerification, so both return "orowealth_kYC_verification" with its mixed case.
     */
    val state: String
        get() = kycVerifiedEvent

    // The screens of the portfolio transactions tab, the mutual fund listing, the portfolio alerts
    // and the genie risk profile
    val attachScreenName: String
        get() = userPortfolioTransactions

    /**
     * Returns the same "user_portfolio_transactions" as attachScreenName.
     */
    val logScreenName: String
        get() = userPortfolioTransactions

    /**
     * Returns the fixed value "markets_mutual_funds", while secondaryScreenEvent returns the
     * different "markets_mutual_fund_listing".
     */
    fun primaryScreenEvent(): String = marketsMutualFunds

    fun secondaryScreenEvent(): String = marketsMutualFundListing

    /**
     * Returns the constant "portfolio_set_alerts" on every call; this class keeps no record of
     * earlier screens.
     */
    fun getPreviousScreenName(): String = portfolioSetAlerts

    /**
     * Yields "genie_portfolio", the same value as geniePortfolio and geniePortfolioEvent.
     */
    val screenViewEvent: String
        get() = geniePortfolio

    /**
     * Kotlin lets a function and a property share a name. The bare onboardingGenieSuggestion in
     * the body resolves to the property, so the call returns "onboarding_genie_suggestion" instead
     * of recursing.
     */
    fun onboardingGenieSuggestion(): String = onboardingGenieSuggestion

    // Java-style getters of the keys above
    @JvmName("userRiskKey")
    fun getUserRisk(): String = userRisk

    @JvmName("userHorizonKey")
    fun getUserHorizon(): String = userHorizon

    @JvmName("learnGlossaryKey")
    fun getLearnGlossary(): String = learnGlossary

    @JvmName("learnTakeQuizKey")
    fun getLearnTakeQuiz(): String = learnTakeQuiz

    @JvmName("marketsInsuranceKey")
    fun getMarketsInsurance(): String = marketsInsurance

    @JvmName("oroWealthMandateConfirmationKey")
    fun getOroWealthMandateConfirmation(): String = oroWealthMandateConfirmation

    @JvmName("ipCsvReviewKey")
    fun getIpCsvReview(): String = ipCsvReview

    @JvmName("portfolioOtherKey")
    fun getPortfolioOther(): String = portfolioOther

    @JvmName("portfolioSubKey")
    fun getPortfolioSub(): String = portfolioSub

    /**
     * Same pattern as above: Kotlin callers use getOnboardingPortfolioSuggestion() and Java
     * callers use onboardingPortfolioSuggestionKey(), and both return
     * "onboarding_portfolio_suggestion".
     */
    @JvmName("onboardingPortfolioSuggestionKey")
    fun getOnboardingPortfolioSuggestion(): String = onboardingPortfolioSuggestion
}
