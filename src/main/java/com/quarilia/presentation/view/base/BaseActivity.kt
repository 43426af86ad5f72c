/*
 * Abstract base for screens that each bind one view model type VM. onCreate wraps the screen
 * layout from getLayoutId() inside activity_base, resolves the view model through Koin from the
 * generic argument, and runs initView before it wires the observers. The view model's message
 * LiveData drives a shared loader dialog and top error snackbars. Its notification LiveData drives
 * the genie button: the icon, the count badge, a one-second blink, and a click that routes the
 * first stored notification to a matching bottom sheet. Most sheet callbacks then clear the stored
 * new notifications and the view model's manifesto and detail caches. The members at the end
 * expose the same few fields under several names.
 */
package com.quarilia.presentation.view.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.quarilia.R
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.createportfolio.GeniePortfolioActivity
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.ShortSellSheet
import com.quarilia.presentation.view.dashboard.SwitchModeBottomSheet
import com.quarilia.presentation.view.dashboard.drawer.AlertDetailsActivity
import com.quarilia.presentation.view.dashboard.drawer.AlertNotificationSettingActivity
import com.quarilia.presentation.view.dashboard.drawer.ChangeThemeActivity
import com.quarilia.presentation.view.dashboard.drawer.FavouriteChapterActivity
import com.quarilia.presentation.view.dashboard.drawer.MyAccountActivity
import com.quarilia.presentation.view.dashboard.drawer.MyFavouritesActivity
import com.quarilia.presentation.view.dashboard.drawer.OrientationActivity
import com.quarilia.presentation.view.dashboard.drawer.SettingsActivity
import com.quarilia.presentation.view.dashboard.drawer.UserAlertsActivity
import com.quarilia.presentation.view.dashboard.drawer.userPortfolio.MyPortfolioActivity
import com.quarilia.presentation.view.dashboard.home.ViewAllStocksMfsActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.CamsInstructionActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.CamsWebviewActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.PortfolioSelectionPDFImportActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.TrackInvestMfActivity
import com.quarilia.presentation.view.dashboard.market.indices.IndicesDetailActivity
import com.quarilia.presentation.view.dashboard.market.indices.viewAllIndices.ViewAllIndicesActivity
import com.quarilia.presentation.view.dashboard.market.mutualfunds.ViewAllMutualFundsActivity
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ViewAllStocksActivity
import com.quarilia.presentation.view.dashboard.news.WebViewActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGameDetailActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.CreateChallengeActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.JoinArenaGameActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.UpcomingArenaActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.EditDynamicWatchlistActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.SearchWatchlistActivity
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
import com.quarilia.presentation.view.geniecollections.CollectionValuePortfolioActivity
import com.quarilia.presentation.view.geniecollections.GenieCollectionActivity
import com.quarilia.presentation.view.geniecollections.GeniePortfolioPriroviaActivity
import com.quarilia.presentation.view.geniemanifesto.AlertsBottomSheet
import com.quarilia.presentation.view.geniemanifesto.CopyTradeAlertSheet
import com.quarilia.presentation.view.geniemanifesto.GenieHelpSheet
import com.quarilia.presentation.view.geniemanifesto.GenieManifestoDialog
import com.quarilia.presentation.view.geniemanifesto.LearningTipsBottomSheet
import com.quarilia.presentation.view.geniemanifesto.ManifestoAlertSheet
import com.quarilia.presentation.view.geniemanifesto.NewsAlertBottomSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioAlertSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioDeviationBottomSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioRecommendationSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioReportAlertSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioStockAlertSheet
import com.quarilia.presentation.view.geniemanifesto.RiskProfileTransactionLimitBottomSheet
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PushMessage
import com.quarilia.presentation.view.more.LEQuizActivity
import com.quarilia.presentation.view.more.LearnAndEarnActivity
import com.quarilia.presentation.view.more.LearnAndEarnSwipeActivity
import com.quarilia.presentation.view.more.PreviewAnswersActivity
import com.quarilia.presentation.view.mutualfunds.alerts.SetMutualFundAlertActivity
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundsBuyActivity
import com.quarilia.presentation.view.mutualfunds.sell.MFSellActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieAllocationActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieDescriptionActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieModesActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieSuggestedPortfolioActivity
import com.quarilia.presentation.view.onboarding.genierecommend.NewGenieRecommendActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieAllocationMutualFundLiveModeActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieStocksAllocationLiveActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieSuggestedLivePortfolioActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.NewGenieRecommendLiveActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.OnboardingLiveMutualfundsActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.OnboardingLiveStocksActivity
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.ETFHybridEditAllocationActivity
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.HybridEditAllocationActivity
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.splash.SplashActivity
import com.quarilia.presentation.view.onboarding.splash.SplashViewModel
import com.quarilia.presentation.view.onboarding.welcome.WelcomeActivity
import com.quarilia.presentation.view.onboarding.welcome.WelcomeViewModel
import com.quarilia.presentation.view.orowealth_mf.MutualFundsPaymentThroughtNeftActivity
import com.quarilia.presentation.view.orowealth_mf.NetBankingWebviewActivity
import com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.AddMandateConfirmationActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.AddMandateWebViewActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.AutoDebitActivity
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.GetSavedKYCActivity
import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.EsignInWebviewActivity
import com.quarilia.presentation.view.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts.ValuePercentAlertActivity
import com.quarilia.presentation.view.portfolio.graph.PortfolioGraphActivity
import com.quarilia.presentation.view.portfolio.importportfolio.CsvUploadActivity
import com.quarilia.presentation.view.portfolio.importportfolio.review.PortfolioReviewActivity
import com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists.MultiflowMfListBuyActivity
import com.quarilia.presentation.view.portfolio.multiflow.stocks.MultiFlowLiveStocksActivity
import com.quarilia.presentation.view.portfolio.pfolioReco.RecommendationModel
import com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity
import com.quarilia.presentation.view.portfolio.summary.allocation.PortfolioAllocationActivity
import com.quarilia.presentation.view.portfolio.summary.allocation.SectoralAllocationDetailActivity
import com.quarilia.presentation.view.profile.ProfileActivity
import com.quarilia.presentation.view.qa.QAOnBoardingActivity
import com.quarilia.presentation.view.qa.QASwipeActivity
import com.quarilia.presentation.view.qa.QaViewModel
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.prirovia.priroViaSdk.PriroviaActivity
import com.quarilia.presentation.view.stocks.alert.StockAlertActivity
import com.quarilia.presentation.view.stocks.buysell.BuyStockActivity
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.buysell.StocksSellActivity
import com.quarilia.presentation.view.stocks.details.shareHoldings.ShareHoldingViewAll
import com.quarilia.presentation.view.stocks.graph.GraphDetailActivity
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.LoaderDialog
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showLongToast
import com.quarilia.presentation.view.utils.text.updateText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import com.quarilia.presentation.view.dashboard.HowToShortSellSheet
import com.quarilia.presentation.view.dashboard.LearnMoreShortSellSheet
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundBuyViewModel
import io.reactivex.functions.Consumer

/**
 * onCreate calls getLayoutId and initView on the subclass, so the screen's views can be found only
 * from initView onwards.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(), BaseView {

    /**
     * Created by createProgressDialog late in onCreate. showLoading and hideLoading check
     * isInitialized before they rely on it.
     */
    private lateinit var mCustomDialog: Dialog
    /**
     * Captured from supportActionBar in onCreate. It is null before that, and hideActionBar
     * dereferences it with !!.
     */
    private var actionBar: ActionBar? = null
    /**
     * The screen layout inflated from getLayoutId() and placed inside container. toolbarView
     * returns it.
     */
    var childView: View? = null
    private var containerLayout: FrameLayout? = null
    /**
     * cp_bg_view from activity_base. It is the default snackbar root and the view behind bgView,
     * getBgView, getParentView and rootView. Only onCreate sets it.
     */
    var constraintLayout: ConstraintLayout? = null
        private set

    /**
     * AppAuth sign-in objects. This class only stores them and hands them out through the get and
     * set functions at the end.
     */
    var authState: net.openid.appauth.AuthState? = null
    var authService: net.openid.appauth.AuthorizationService? = null
    var authRequest: net.openid.appauth.AuthorizationRequest? = null

    /**
     * Kept in a field so the click listeners created in showActionSnackbar can dismiss their own
     * snackbar. Each call replaces it.
     */
    private var snackbar: Snackbar? = null

    /**
     * The running genie blink subscription. It is disposed before a new one starts and again in
     * onDestroy, so at most one interval ticks for each screen.
     */
    private var genieBlinkDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * The same instance is also returned by firebaseAnalyticsUtils, eventTracker, analytics and
     * getUtilsViewModel. analyticsTracker below is a separate injection.
     */
    protected val utilsViewModel by inject<AnalyticsTracker>()
    val preferenceHelper by inject<PreferenceHelper>()
    protected val navigator by inject<ActivityNavigator>()

    /**
     * Koin resolves this lazily for the class that viewModelClass reads from the generic argument.
     * The first access is in onCreate, where instance checks on it choose whether to store the
     * theme flag.
     */
    val viewModel: VM by viewModel(viewModelClass())
    private val aux: QaViewModel by inject()

    protected val analyticsTracker: AnalyticsTracker by inject()

    protected val sessionManager: SessionManager by inject()

    /**
     * A second view model, resolved by Koin next to VM and available to subclasses.
     */
    protected val mutualFundBuyViewModel: MutualFundBuyViewModel by viewModel()

    /**
     * Gates the count badge in refreshGenieCount and updateGenieIcon. It is false while a
     * notification icon blinks and set back to true whenever the plain genie icon is restored.
     */
    var canShowGenieCount: Boolean = true

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): KClass<VM> {
        // Reads the first type argument of the direct superclass. For example, class X :
        // BaseActivity<FooViewModel>() gives FooViewModel. A screen whose direct superclass is not
        // parameterized, such as a subclass of a concrete screen, fails the ParameterizedType cast
        // with ClassCastException when viewModel is first read.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<VM>).kotlin
    }

    /**
     * Builds a transparent, undimmed dialog around progress_bar_layout. It is not cancelable, so
     * neither the back key nor an outside tap closes it, and it goes away only when dismissed in
     * code.
     */
    private fun createProgressDialog() {
        mCustomDialog = Dialog(this)
        mCustomDialog.setContentView(R.layout.progress_bar_layout)
        mCustomDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mCustomDialog.window?.setDimAmount(0f)
        mCustomDialog.window?.setFormat(PixelFormat.TRANSPARENT)
        mCustomDialog.setCancelable(false)
        mCustomDialog.setCanceledOnTouchOutside(false)

    }

    /**
     * The snackbar's own text is empty. The visible content is the inflated error layout, inserted
     * at index 0 of the SnackbarLayout on a transparent background and moved to the top by
     * changing the layout gravity.
     */
    open fun showErrorSnackbar(message: String?, root: View?) {
        val view = View.inflate(context(), R.layout.layout_error_snackbar, null)
        // A null root falls back to constraintLayout, which is set only in onCreate. If both are
        // null, the !! throws.
        val snackBar = if (root != null)
            Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
        else
            Snackbar.make(constraintLayout!!, "", Snackbar.LENGTH_SHORT)
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout

        snackBar.view.setBackgroundColor(
            ContextCompat.getColor(
                context(),
                android.R.color.transparent
            )
        )
        val imageError = view.findViewById<View>(R.id.image_error) as ImageView
        imageError.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                R.drawable.ic_error_default
            )
        )
        (view.findViewById<View>(R.id.text_alert_message) as TextView).text = message
        snackBarLayout.addView(view, 0)
        // The cast assumes the snackbar's parent gives it FrameLayout.LayoutParams. A parent that
        // uses another params type, such as a CoordinatorLayout, makes this line throw
        // ClassCastException.
        val parentParams = snackBarLayout.layoutParams as FrameLayout.LayoutParams
        parentParams.gravity = Gravity.TOP
        snackBar.view.layoutParams = parentParams
        snackBar.show()
    }

    /**
     * Uses the same top-positioned transparent layout as the error snackbar, with the success tick
     * instead. Here root is required, and a null root throws at the !!.
     */
    open fun showSuccessSnackbar(message: String?, root: View?) {
        val view = View.inflate(context(), R.layout.layout_success_snackbar, null)
        val snackBar = Snackbar.make(root!!, "", Snackbar.LENGTH_SHORT)
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
        snackBar.view.setBackgroundColor(
            ContextCompat.getColor(
                context(),
                android.R.color.transparent
            )
        )
        val imageError = view.findViewById<View>(R.id.image_error) as ImageView
        imageError.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                R.drawable.ic_success_tick
            )
        )
        (view.findViewById<View>(R.id.text_alert_message) as TextView).text = message
        snackBarLayout.addView(view, 0)
        val parentParams = snackBarLayout.layoutParams as FrameLayout.LayoutParams
        parentParams.gravity = Gravity.TOP
        snackBar.view.layoutParams = parentParams
        snackBar.show()
    }

    /**
     * A LENGTH_LONG bottom snackbar. When link is non-empty, taps on the link text and on the
     * layout's root view both dismiss it and report "add_to_watchlist" to the listener, whatever
     * the link text is. A null or empty link hides the link view and sets no click handlers.
     */
    open fun showActionSnackbar(
        message: String?,
        link: String?,
        root: View?,
        anyItemClickListener: PortfolioClickListener,
        anchor: View?
    ) {
        val view = View.inflate(context(), R.layout.layout_default_bottom_snackbar, null)
        snackbar = Snackbar.make(root!!, "", Snackbar.LENGTH_LONG)
        val snackBarLayout = snackbar?.view as Snackbar.SnackbarLayout
        // Padding is cleared so the inflated layout fills the snackbar to its edges.
        snackBarLayout.setPadding(0, 0, 0, 0)
        (snackbar?.view as Snackbar.SnackbarLayout).setBackgroundColor(
            ContextCompat.getColor(
                context(),
                android.R.color.transparent
            )
        )
        (view.findViewById<View>(R.id.text_alert_message) as TextView).text = message
        val linkTextView = view.findViewById<View>(R.id.text_link_message) as TextView
        val rootView = view.findViewById<View>(R.id.root)
        if (!link.isNullOrEmpty()) {
            linkTextView.makeViewsVisible()
            linkTextView.text = link
            linkTextView.setOnClickListener {
                snackbar?.dismiss()
                anyItemClickListener.onActionClick("add_to_watchlist")
            }
            rootView.setOnClickListener {
                snackbar?.dismiss()
                anyItemClickListener.onActionClick("add_to_watchlist")
            }
        } else {
            linkTextView.makeViewsGone()
        }
        snackBarLayout.addView(view, 0)
        // With an anchor, the snackbar sits above that view instead of at the bottom edge.
        if (anchor != null) {
            snackbar?.setAnchorView(anchor)
        }
        snackbar?.show()
    }

    /**
     * The activity is the lifecycle owner, so updates arrive only while the screen is at least
     * started and stop on destroy. LOADING shows the loader. ERROR closes the loader and shows a
     * top error snackbar when the message is non-empty. Every other status is ignored here.
     */
    private fun observeCommonMessages() {
        viewModel.messageLiveData.observe(this@BaseActivity) {
            Logger.logDebug("show common msg at activity")
            when (it.status) {
                ResourceStatus.LOADING -> {
                    showLoading()
                }

                ResourceStatus.ERROR -> {
                    hideLoading()
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message ->
                            showErrorSnackbar(
                                message,
                                constraintLayout
                            )
                        }
                    }
                }

                else -> {
                }
            }
        }
        // The notification observers are registered from here, so they exist only after
        // observeCommonMessages has run in onCreate.
        observeNotifications()
    }

    private fun observeNotifications() {

        // Any non-empty secondary message is shown as a long toast.
        viewModel.secondaryLiveData.observe(this) {
            if (!TextUtils.isEmpty(it.data)) {
                showLongToast(it.data ?: "Empty message")
            }
        }
        // There are three outcomes. A payload with stored new notifications on a genie screen
        // starts the blinking alert icon. A payload without stored notifications restores the
        // plain icon, or hides the button on excluded screens. A missing payload does the same
        // restore or hide, but leaves the click handler as it is.
        viewModel.portfolioNotificationLiveData.observe(this) {
            if (it?.data?.payload != null) {
                // The notifications are read from preferences, not from the payload; the payload
                // only triggers this read.
                val notificationList = preferenceHelper.getNewNotifications()
                if (notificationList.size > 0 && isGenieScreen()) {
                    // This runs while canShowGenieCount may still be true, so the badge can appear
                    // briefly. The branch below then sets the flag to false, and updateGenieIcon
                    // hides the badge again.
                    refreshGenieCount()
                    // Only the first entry's key picks the icon pair. NEWS_ALERT gives the news
                    // frames, GLOSSARY_TERMS gives the lesson frames, and any other key gives the
                    // siren frames. Every branch sets canShowGenieCount to false, so the badge
                    // stays hidden while the icon blinks.
                    val withCustomTerms =
                        when (notificationList.entries.first().key) {
                            "NEWS_ALERT" -> {
                                canShowGenieCount = false
                                TransitionDrawable(
                                    arrayOf(
                                        ContextCompat.getDrawable(this, R.drawable.ic_genie_news_01),
                                        ContextCompat.getDrawable(this, R.drawable.ic_genie_news_02)
                                    )
                                )
                            }
                            "GLOSSARY_TERMS" -> {
                                canShowGenieCount = false
                                TransitionDrawable(
                                    arrayOf(
                                        ContextCompat.getDrawable(this, R.drawable.ic_genie_lesson_01),
                                        ContextCompat.getDrawable(this, R.drawable.ic_genie_lesson_02)
                                    )
                                )
                            }
                            else -> {
                                canShowGenieCount = false
                                TransitionDrawable(
                                    arrayOf(
                                        ContextCompat.getDrawable(this, R.drawable.ic_genie_siren_on),
                                        ContextCompat.getDrawable(this, R.drawable.ic_genie_siren_off)
                                    )
                                )
                            }
                        }

                    // The TransitionDrawable becomes the button image. The count badge is hidden,
                    // because canShowGenieCount is now false.
                    updateGenieIcon(withCustomTerms)
                    // Toggles the genie icon every second to make it blink
                    genieBlinkDisposable?.dispose()
                    // Ticks every 1000 ms and handles each tick on the main thread, where
                    // reverseTransition(1000) fades the icon toward its other frame. The two
                    // images therefore keep swapping about once a second until the subscription is
                    // disposed. take(Long.MAX_VALUE) leaves the stream effectively unbounded.
                    genieBlinkDisposable = io.reactivex.Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .take(Long.MAX_VALUE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { withCustomTerms.reverseTransition(1000) }
                    // Replaces the click handler set in onCreate. The list is read again at click
                    // time, so if the stored notifications were cleared after the blink started,
                    // the tap falls through to the plain alerts sheet.
                    findViewById<AppCompatImageView>(R.id.btn_genie).setOnClickListener {
                        val list = preferenceHelper.getNewNotifications()
                        if (list.isNotEmpty() && list.size > 0) {
                            utilsViewModel.logEvent(utilsViewModel.genieTriggerTap, null)
                            // Routes by the key of whichever entry the map yields first. Each tap
                            // handles only that one notification.
                            val item = list.entries.first()
                            // Keys that match none of the branches below open no sheet, but they
                            // still post NotifyUpdateAlert.
                            if (item.key == "RISK_MANAGEMENT_PORTFOLIO_STOCK_CONCENTRATION"
                                || item.key == "RISK_MANAGEMENT_PORTFOLIO_STOCK_AND_PERCENTAGE"
                                || item.key == "CHANGE_IN_MODEL_PORTFOLIO"
                            ) {
                                showSnapshotSheet(item.key!!, null, item.value)
                            } else if (item.key == "PORTFOLIO_VOLUME_SHOCKER" ||
                                item.key == "PORTFOLIO_PRICE_SHOCKER"
                            ) {
                                showRecommendationSheet(item.key!!, item.value)
                            } else if (item.key == "Order Status Change") {
                                showPortfolioSheet(item.value, item.key!!)
                            } else if (item.key == "TAKE_MORE_QNA") {
                                showNotificationSheet(item.value)
                            } else if (item.key == "TRANSACTION_COST"
                                || item.key == "TOO_MANY_TRADES"
                            ) {
                                showReportSheet(item.value)
                            } else if (item.key == "PORTFOLIO_REBALANCE") {
                                showLoginSheet(item.value)
                            } else if (item.key == "NEWS_ALERT") {
                                showNewsSheet(item.value)
                            } else if (item.key == "GLOSSARY_TERMS") {
                                showMessageSheet(item.value)
                            } else if (item.key == "UPSCALING_USER_ACCOUNT_TO_LIVE_MODE"
                                || item.key == "UPSCALING_INACTIVE_GAME_USER"
                            ) {
                                showDashBoardAlert(item.value, item.key!!)
                            } else if (item.key == "SHORT_SELL") {
                                showAlertDialog(item.value, item.key!!)
                            } else if (item.key == "FOLLOWED_PORTFOLIO_ORDER_STATUS_CHANGE") {
                                showFeedbackSheet(item.value, item.key!!)
                            } else if (item.key == "GENIE_CORPORATE_ACTION_EVENT") {
                                showAlertTypeSheet(item.value, item.key!!)
                            } else if (item.key == "SECTORAL_RISK_CONCENTRATION_ALERT") {
                                showRiskLimitSheet(item.value, item.key!!)
                            }
                            // Posted after whichever sheet was opened. It carries the entry's
                            // notificationId, which is null when the entry has no payload.
                            EventBus.post(
                                NotifyUpdateAlert(
                                    item.value?.notificationId
                                )
                            )
                        } else {
                            // The plain path logs genieTap, while the notification path above logs
                            // genieTriggerTap.
                            utilsViewModel.logEvent(utilsViewModel.genieTap, null)
                            showAlertsSheet()
                        }
                    }
                } else {
                    // With no stored notifications, the static icon comes back and the badge is
                    // allowed again. On screens that isGenieScreen excludes, the button is hidden
                    // instead.
                    if (isGenieScreen()) {
                        updateGenieIcon(ContextCompat.getDrawable(this, R.drawable.ic_new_genie_home))
                        canShowGenieCount = true
                    } else {
                        hideGenieBadge()
                    }
                    // Also replaces any notification click handler left from an earlier blink.
                    findViewById<AppCompatImageView>(R.id.btn_genie).setOnClickListener {
                        utilsViewModel.logEvent(utilsViewModel.genieTap, null)
                        showAlertsSheet()
                    }

                }
            } else if (isGenieScreen()) {
                // The payload is missing: the icon is restored as above, but this branch does not
                // change the click handler.
                updateGenieIcon(ContextCompat.getDrawable(this, R.drawable.ic_new_genie_home))
                canShowGenieCount = true
            } else {
                hideGenieBadge()
            }
        }
    }

    /**
     * Opens GenieHelpSheet and acts on the string it reports. AllFinancialTerms opens the
     * glossary, and genie_search opens search with From=Dashboard. genieRecomPortfolio,
     * empty_profile and GenieInvestor first require preferenceHelper.customerType to equal
     * AppConstants.BundleKeys.customerType, and send anyone else to login with From=ShowSignUp.
     * Any other string does nothing.
     */
    fun showGenieOptions() {
        GenieHelpSheet.create(object : MessageDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
            }

            override fun onMessageSelected(value: String) {
                if (value == "AllFinancialTerms") {

                    navigator.openGlossary(context())

                } else if (value == "genieRecomPortfolio") {
                    if (preferenceHelper.customerType == AppConstants.BundleKeys.customerType) {
                        PortfolioRecommendationSheet.newInstance(object : ObjectDialogListener {
                            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                                bottomSheetFragment.dismiss()
                            }

                            // The recommendation sheet reports either a Map or another value. A
                            // Map whose RecommendationModel has a positive summary total opens the
                            // risk profile with isGeniePostLogin=true. A zero or missing total
                            // shows an error snackbar. A non-Map value opens QA onboarding.
                            override fun onObjectSelected(index: Int, value: Any) {
                                if (value is Map<*, *>) {
                                    // The cast requires key "1" to hold a RecommendationModel. A
                                    // missing entry or another type makes it throw.
                                    val recommendationModel =
                                        value["1"] as RecommendationModel
                                    if ((recommendationModel.summary?.total ?: 0) > 0) {
                                        navigator.openGeniePortfolioRiskProfile(
                                            context(), Bundle().apply {
                                                this.putBoolean(
                                                    "isGeniePostLogin",
                                                    true
                                                )
                                            })
                                    } else {
                                        showErrorSnackbar(
                                            "Unable to find your genie portfolio",
                                            constraintLayout
                                        )
                                    }
                                } else {
                                    navigator.openQaOnBoarding(context())
                                }
                            }
                        }, "")
                            .show(supportFragmentManager, "")
                    } else {
                        navigator.openLogin(
                            this@BaseActivity, bundleOf(
                                "From" to "ShowSignUp",
                            ), true
                        )
                    }
                } else if (value == "empty_profile") {
                    if (preferenceHelper.customerType == AppConstants.BundleKeys.customerType) {
                        navigator.openQaOnBoarding(this@BaseActivity)
                    } else {
                        navigator.openLogin(
                            this@BaseActivity, bundleOf(
                                "From" to "ShowSignUp",
                            ), true
                        )
                    }
                } else if (value == "GenieInvestor") {
                    if (preferenceHelper.customerType == AppConstants.BundleKeys.customerType) {
                        GenieManifestoDialog.create(
                            object : MessageDialogListener {
                                override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                                    bottomSheetFragment.dismiss()
                                }

                                // enableQaTag opens the QA swipe screen for a result,
                                // onboardingQaTag opens QA onboarding, and any other value does
                                // nothing.
                                override fun onMessageSelected(value: String) {
                                    if (value == GenieManifestoDialog.enableQaTag) {
                                        navigator.openQaSwipeForResult(this@BaseActivity)
                                    } else if (value == GenieManifestoDialog.onboardingQaTag) {
                                        navigator.openQaOnBoarding(this@BaseActivity)
                                    }
                                }
                            }
                        ).show(supportFragmentManager, "login_dialog")
                    } else {
                        navigator.openLogin(
                            this@BaseActivity, bundleOf(
                                "From" to "ShowSignUp",
                            ), true
                        )
                    }
                } else if (value == "genie_search") {
                    navigator.openSearch(
                        this@BaseActivity, bundleOf(
                            "From" to "Dashboard",
                        )
                    )
                }
            }

        }, "", preferenceHelper.getOptionalUserName().toString(), navigator).show(
            supportFragmentManager,
            ""
        )
    }

    private fun showAlertsSheet() {
        // The stored genie count goes through toString and parseInt, so it must print as a decimal
        // integer. Above zero, the alerts sheet opens first and its SKIP leads on to the options
        // sheet. At zero or below, the options sheet opens directly.
        if (Integer.parseInt(preferenceHelper.getGenieCount().toString()) > 0) {
            AlertsBottomSheet.create(object : MessageDialogListener {
                override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                    TODO("Not yet implemented")
                }

                override fun onMessageSelected(value: String) {
                    if (value == "SKIP")
                        showGenieOptions()
                }
            }, preferenceHelper.getOptionalUserName().toString(), navigator)
                .show(supportFragmentManager, "alerts_bottom_dialog")
        } else {
            showGenieOptions()
        }
    }

    /**
     * Selection leaves the stored new notifications and the caches untouched, unlike most sheets
     * in this class.
     */
    fun showRiskLimitSheet(notification: PortfolioNotification.NotificationPayload?, type: String) {
        RiskProfileTransactionLimitBottomSheet.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {

            }

        }, notification).show(supportFragmentManager, "")
    }

    /**
     * Opened for the two upscaling keys. Index 2 sends Switch=Pro and index 1 sends Switch=Play to
     * the dashboard, and the current screen then finishes. Any index, including ones that navigate
     * nowhere, clears the stored notifications and both caches.
     */
    private fun showDashBoardAlert(notification: PortfolioNotification.NotificationPayload?, notificationType: String) {
        SwitchModeBottomSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                if (index == 2) {
                    // From a screen other than the dashboard, From is Market and openDashBoard
                    // gets true as a third argument. From the dashboard itself, From is Practice
                    // and the dashboard opens a new copy before finishing.
                    if (context() !is DashBoardActivity) {
                        navigator.openDashBoard(
                            this@BaseActivity, bundleOf(
                                "From" to "Market",
                            ).apply {
                                putString("Switch", "Pro")
                            }, true
                        )
                        (context() as Activity).finish()
                    } else {
                        navigator.openDashBoard(
                            this@BaseActivity, bundleOf(
                                "From" to "Practice",
                            ).apply {
                                putString("Switch", "Pro")
                            }
                        )
                        (context() as DashBoardActivity).finish()
                    }
                } else if (index == 1) {
                    if (context() !is DashBoardActivity) {
                        navigator.openDashBoard(
                            this@BaseActivity, bundleOf(
                                "From" to "",
                            ).apply {
                                putString("Switch", "Play")
                            }, true
                        )
                        (context() as Activity).finish()
                    } else {
                        navigator.openDashBoard(
                            this@BaseActivity, bundleOf(
                                "From" to "",
                            ).apply {
                                putString("Switch", "Play")
                            }
                        )
                        (context() as DashBoardActivity).finish()
                    }
                }
                // This removes the stored new-notifications entry and clears both view model
                // caches for every index.
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }

        }, notification, notificationType).show(supportFragmentManager, "login_dialog")
    }

    /**
     * Any selection on the short-sell sheet clears the stored notifications and caches, with no
     * navigation.
     */
    private fun showAlertDialog(notification: PortfolioNotification.NotificationPayload?, notificationType: String) {
        ShortSellSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }
        }, notification, notificationType).show(supportFragmentManager, "login_dialog")
    }

    /**
     * Index 1 also opens the glossary. Every index clears the stored notifications and caches.
     */
    private fun showMessageSheet(notification: PortfolioNotification.NotificationPayload?) {
        LearningTipsBottomSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()

            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                if (index == 1) {
                    navigator.openGlossary(context())
                }
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }
        }, notification).show(supportFragmentManager, "")
    }

    /**
     * Index 1 reports a TickerItem whose non-empty link opens in the web view under the News key.
     * Index 2 switches an open dashboard to its news tab in place, or opens the dashboard with
     * Open=News. Every index clears the stored notifications and caches.
     */
    private fun showNewsSheet(notification: PortfolioNotification.NotificationPayload?) {
        NewsAlertBottomSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                if (index == 1) {
                    // The cast requires the sheet to report a TickerItem for index 1; any other
                    // type throws.
                    val linkItem =
                        selectedValue as PortfolioNotification.NotificationPayload.TickerItem
                    if (!TextUtils.isEmpty(linkItem.link)) {
                        navigator.openWebView(context(), Bundle().apply {
                            this.putString("News", linkItem.link)
                        })
                    }
                } else if (index == 2) {
                    if (context() is DashBoardActivity) {
                        (context() as DashBoardActivity).openNewsTab()
                    } else {
                        navigator.openDashBoard(
                            this@BaseActivity, bundleOf(
                                "From" to "",
                            ).apply {
                                putString("Open", "News")
                            }
                        )
                    }
                }
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }
        }, notification).show(supportFragmentManager, "")
    }

    /**
     * Any answer clears the stored notifications and caches. Only enableQaTag then opens the QA
     * swipe screen for a result.
     */
    private fun showNotificationSheet(notification: PortfolioNotification.NotificationPayload?) {
        GenieManifestoDialog.create(object : MessageDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onMessageSelected(value: String) {
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
                if (value == GenieManifestoDialog.enableQaTag) {
                    navigator.openQaSwipeForResult(this@BaseActivity)
                }
            }

        }, notification).show(supportFragmentManager, "Notification")
    }

    /**
     * Uses the same sheet as showSnapshotSheet, passed a null push message and an empty string.
     */
    private fun showPortfolioSheet(notification: PortfolioNotification.NotificationPayload?, notificationType: String) {
        PortfolioAlertSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                // The cast requires the sheet to report a NotificationPayload; anything else
                // throws before the stored notifications and caches are cleared.
                val notification = selectedValue as PortfolioNotification.NotificationPayload
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }

        }, preferenceHelper, notificationType, "", null, notification).show(supportFragmentManager, "")
    }

    /**
     * Opened from the genie click for the volume and price shocker keys. Selection requires a
     * NotificationPayload and then clears the stored notifications and caches.
     */
    private fun showRecommendationSheet(type: String, notification: PortfolioNotification.NotificationPayload?) {
        PortfolioStockAlertSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                val notification = selectedValue as PortfolioNotification.NotificationPayload
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }

        }, notification, type).show(supportFragmentManager, "")
    }

    /**
     * Any positive index opens the reports for the reported payload's portfolio, using id 0 when
     * portfolioId is null and the name as given. Every index clears the stored notifications and
     * caches.
     */
    private fun showReportSheet(notification: PortfolioNotification.NotificationPayload?) {
        PortfolioReportAlertSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                if (index > 0) {
                    val item = selectedValue as PortfolioNotification.NotificationPayload
                    navigator.openPortfolioReports(
                        this@BaseActivity, bundleOf().apply {
                            this.putInt("portfolio_report_id", item.portfolioId ?: 0)
                            this.putString(
                                "portfolio_name",
                                item.portfolioName
                            )
                        }
                    )
                }
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }

        }, notification).show(supportFragmentManager, "")
    }

    /**
     * The genie click uses this for the stock concentration, stock-and-percentage and model
     * portfolio change keys, and passes a null pushMessage.
     */
    private fun showSnapshotSheet(
        notificationType: String,
        pushMessage: PushMessage?,
        notification: PortfolioNotification.NotificationPayload?
    ) {
        PortfolioAlertSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                // The cast requires the sheet to report a NotificationPayload; anything else
                // throws before the clearing below.
                val notification = selectedValue as PortfolioNotification.NotificationPayload
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }

        }, preferenceHelper, notificationType, "", pushMessage, notification).show(supportFragmentManager, "")
    }

    /**
     * Like showRiskLimitSheet and showFeedbackSheet, selection does nothing, so the stored
     * notifications and caches stay.
     */
    fun showAlertTypeSheet(notification: PortfolioNotification.NotificationPayload?, type: String) {
        ManifestoAlertSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {

            }
        }, preferenceHelper, type, "", notification).show(supportFragmentManager, "")
    }

    /**
     * Index 1 leads to the manifesto dialog and index 2 to the recommendation sheet, both only for
     * the matching customer type; other customers go to login with From=ShowSignUp. Every index
     * clears the stored notifications and caches straight away, even while a follow-up dialog is
     * still open.
     */
    private fun showLoginSheet(notification: PortfolioNotification.NotificationPayload?) {
        PortfolioDeviationBottomSheet.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {
                if (index == 1) {
                    if (preferenceHelper.customerType == AppConstants.BundleKeys.customerType) {
                        GenieManifestoDialog.create(object : MessageDialogListener {
                            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                                bottomSheetFragment.dismiss()
                            }

                            override fun onMessageSelected(value: String) {
                                if (value == GenieManifestoDialog.enableQaTag) {
                                    navigator.openQaSwipeForResult(this@BaseActivity)
                                } else if (value == GenieManifestoDialog.onboardingQaTag) {
                                    navigator.openQaOnBoarding(this@BaseActivity)
                                }
                            }
                        }).show(supportFragmentManager, "login_dialog")
                    } else {
                        navigator.openLogin(
                            this@BaseActivity, bundleOf(
                                "From" to "ShowSignUp",
                            ), true
                        )
                    }
                } else if (index == 2) {
                    if (preferenceHelper.customerType == AppConstants.BundleKeys.customerType) {
                        PortfolioRecommendationSheet.newInstance(
                            object : ObjectDialogListener {
                                override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                                    bottomSheetFragment.dismiss()
                                }

                                // Handles the reported value the same way as the recommendation
                                // branch of showGenieOptions.
                                override fun onObjectSelected(index: Int, payload: Any) {
                                    if (payload is Map<*, *>) {
                                        val recommendationModel =
                                            payload["1"] as RecommendationModel
                                        if ((recommendationModel.summary?.total
                                                ?: 0) > 0
                                        ) {
                                            navigator.openGeniePortfolioRiskProfile(
                                                context(),
                                                Bundle().apply {
                                                    this.putBoolean(
                                                        "isGeniePostLogin",
                                                        true
                                                    )
                                                }
                                            )
                                        } else {
                                            showErrorSnackbar(
                                                "Unable to find your genie portfolio",
                                                constraintLayout
                                            )
                                        }
                                    } else {
                                        navigator.openQaOnBoarding(
                                            context()
                                        )
                                    }
                                }
                            }, ""
                        )
                            .show(supportFragmentManager, "")
                    } else {
                        navigator.openLogin(
                            this@BaseActivity, bundleOf(
                                "From" to "ShowSignUp",
                            ), true
                        )
                    }

                }
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.newNotificationsKey)
                viewModel.clearManifestoCache()
                viewModel.clearDetailCache()
            }
        }, notification).show(supportFragmentManager, "")
    }

    /**
     * First makes the genie button visible. It then shows the count badge only when the stored
     * genie count is non-zero, the button is visible, canShowGenieCount is true, the customer type
     * matches, and alertCount parses to a positive number. A non-empty, non-numeric alertCount
     * makes parseInt throw. This method never hides the badge, so a badge already shown stays when
     * the conditions fail.
     */
    fun refreshGenieCount() {
        findViewById<AppCompatImageView>(R.id.btn_genie).makeViewsVisible()
        if (preferenceHelper.getGenieCount() != 0) {
            if (findViewById<AppCompatImageView>(R.id.btn_genie).visibility == View.VISIBLE &&
                canShowGenieCount &&
                preferenceHelper.customerType == AppConstants.BundleKeys.customerType &&
                !TextUtils.isEmpty(preferenceHelper.alertCount) &&
                Integer.parseInt(preferenceHelper.alertCount) > 0
            ) {
                findViewById<AppCompatTextView>(R.id.tv_genie_count).makeViewsVisible()
                findViewById<AppCompatTextView>(R.id.tv_genie_count).text =
                    formatCountText(
                        preferenceHelper.getGenieCount(),
                        findViewById<AppCompatTextView>(R.id.tv_genie_count)
                    )
            }
        }
    }

    /**
     * The steps run in a fixed order: theme, base layout, screen layout, initView, observers, and
     * then the loader dialog and genie icon.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dark status bar icons need API 23; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Splash and welcome screens, and portfolio screens with a PortfolioDetails extra, store
        // the LightTheme flag. For portfolio screens the value is the same whatever label the
        // portfolio has.
        if (viewModel is SplashViewModel || viewModel is WelcomeViewModel) {
            preferenceHelper.saveFlagB("LightTheme")
        }
        if (viewModel is PortfolioViewModel && intent.hasExtra("PortfolioDetails")) {
            // The extra must be a PortfolioListResponse.Portfolio; another serializable type fails
            // the cast.
            val portfolio =
                intent.getSerializableExtra("PortfolioDetails") as PortfolioListResponse.Portfolio
            if (portfolio.label != null) {
                if (portfolio.label!!.contains("live", true)) {
                    preferenceHelper.saveFlagB("LightTheme")
                } else {
                    preferenceHelper.saveFlagB("LightTheme")
                }
            } else {
                preferenceHelper.saveFlagB("LightTheme")
            }
        }
        // The theme must be set before setContentView so the inflated views pick it up. Both
        // branches apply AppTheme.
        if (preferenceHelper.themeName == "LightTheme") {
            setTheme(R.style.AppTheme)
        } else {
            setTheme(R.style.AppTheme)
        }

        // activity_base supplies container, cp_bg_view and the genie views. The screen's own
        // layout is inflated separately and placed inside container.
        setContentView(R.layout.activity_base)
        val layoutInflater = layoutInflater
        containerLayout = findViewById(R.id.container)
        constraintLayout = findViewById(R.id.cp_bg_view)
        // Inflated with no parent, so the root's layout_ attributes are ignored. addView then
        // gives it FrameLayout's default params, which fill the container.
        childView =
            layoutInflater.inflate(getLayoutId(), null)
        containerLayout?.addView(childView)
        // Passing zero for both resources turns off the window animation when this screen opens.
        overridePendingTransition(0, 0)
        actionBar = supportActionBar
        // The badge is evaluated here, before initView. It can show the count because
        // canShowGenieCount starts out true.
        refreshGenieCount()
        LoaderDialog.createDialog(this)
        // initView runs after the screen layout is attached, so findViewById finds its views, and
        // before the observers are registered.
        initView()
        // LiveData delivers only once the activity is started, which is after onCreate returns.
        // The dialog created on the next line therefore exists before the first LOADING message is
        // handled.
        observeCommonMessages()
        createProgressDialog()
        // The screen starts with the static icon. The notification observer may later replace both
        // the icon and the click handler.
        updateGenieIcon(ContextCompat.getDrawable(this, R.drawable.ic_new_genie_home))
        canShowGenieCount = true
        // Default click: logs genieTap and opens the alerts sheet, or the options sheet when the
        // count is zero.
        findViewById<AppCompatImageView>(R.id.btn_genie).setOnClickListener {
            utilsViewModel.logEvent(utilsViewModel.genieTap, null)
            showAlertsSheet()
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Disposed first so the interval stops driving the drawable of a screen being destroyed.
        genieBlinkDisposable?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Both observe calls run again on every resume, including the first one after onCreate,
        // each given the preference helper.
        viewModel.observeManifestoEvents(preferenceHelper)
        viewModel.observeDetailEvents(preferenceHelper)
    }

    // Screens listed here do not show the genie button
    private fun isGenieScreen(): Boolean {
        // Returns false for each listed screen type and true for any other. The instance checks go
        // through context(), so a subclass that overrides context() changes the answer. The result
        // decides whether notifications change the genie icon or the button is hidden.
        return !(context() is QAOnBoardingActivity ||
                context() is LoginActivity ||
                context() is SplashActivity ||
                context() is SearchActivity ||
                context() is GraphDetailActivity ||
                context() is WebViewActivity ||
                context() is EsignInWebviewActivity ||
                context() is ProfileActivity ||
                context() is WelcomeActivity ||
                context() is AlertNotificationSettingActivity ||
                context() is MyAccountActivity ||
                context() is UserAlertsActivity ||
                context() is ViewAllIndicesActivity ||
                context() is CollectionValuePortfolioActivity ||
                context() is GeniePortfolioPriroviaActivity ||
                context() is ValuePercentAlertActivity ||
                context() is MutualFundsBuyActivity ||
                context() is MFSellActivity ||
                context() is SetMutualFundAlertActivity ||
                context() is PortfolioReportsActivity ||
                context() is MyFavouritesActivity ||
                context() is QASwipeActivity ||
                context() is BuyStockActivity ||
                context() is GetSavedKYCActivity ||
                context() is KycProofRequiredActivity ||
                context() is PortfolioReviewActivity ||
                context() is PriroviaActivity ||
                context() is CsvUploadActivity ||
                context() is StockAlertActivity ||
                context() is IndicesDetailActivity ||
                context() is ViewAllMutualFundsActivity ||
                context() is PortfolioAllocationActivity ||
                context() is SectoralAllocationDetailActivity ||
                context() is LearnAndEarnSwipeActivity ||
                context() is LearnAndEarnActivity ||
                context() is LEQuizActivity ||
                context() is PreviewAnswersActivity ||
                context() is SettingsActivity ||
                context() is ChangeThemeActivity ||
                context() is MyPortfolioActivity ||
                context() is AlertDetailsActivity ||
                context() is OrientationActivity ||
                context() is PortfolioGraphActivity ||
                context() is FavouriteChapterActivity ||
                context() is StocksSellActivity ||
                context() is AddMandateWebViewActivity ||
                context() is NetBankingWebviewActivity ||
                context() is MutualFundsPaymentActivity ||
                context() is AddMandateConfirmationActivity ||
                context() is AutoDebitActivity ||
                context() is MutualFundsPaymentThroughtNeftActivity ||
                context() is GenieCollectionActivity ||
                context() is CollectionReviewActivity ||
                context() is CollectionLowRiskPortfolioActivity ||
                context() is CollectionValuePortfolioActivity ||
                context() is ArenaGameDetailActivity ||
                context() is JoinArenaGameActivity ||
                context() is UpcomingArenaActivity ||
                context() is CreateChallengeActivity ||
                context() is GeniePortfolioActivity ||
                context() is OnboardingLiveMutualfundsActivity ||
                context() is GenieStocksAllocationLiveActivity ||
                context() is GenieSuggestedLivePortfolioActivity ||
                context() is GenieAllocationMutualFundLiveModeActivity ||
                context() is NewGenieRecommendLiveActivity ||
                context() is OnboardingLiveMutualfundsActivity ||
                context() is OnboardingLiveStocksActivity ||
                context() is GenieModesActivity ||
                context() is GenieSuggestedPortfolioActivity ||
                context() is GenieAllocationActivity ||
                context() is NewGenieRecommendActivity ||
                context() is GenieDescriptionActivity ||
                context() is MultiFlowLiveStocksActivity ||
                context() is HybridEditAllocationActivity ||
                context() is MultiFlowLiveStocksActivity ||
                context() is MultiflowMfListBuyActivity ||
                context() is ViewAllStocksActivity ||
                context() is ViewAllStocksMfsActivity ||
                context() is ShareHoldingViewAll ||
                context() is GenieEtfAllocationHomeInvestModeActivity ||
                context() is GeniePortfolioRiskProfileActivity ||
                context() is GenieEtfAllocationHomePracticeModeActivity ||
                context() is ETFHybridEditAllocationActivity ||
                context() is GenieHybridAllocationHomeInvestModeActivity ||
                context() is GenieHybridMultiflowActivity ||
                context() is GenieMfAllocationHomeInvestMode ||
                context() is GenieMfAllocationHomePracticeMode ||
                context() is GenieMfAllocationDetailPracticeMode ||
                context() is GenieMfAllocationDetailInvestMode ||
                context() is HybridAllocationHomePracticeModeActivity ||
                context() is HybridEditAllocationActivity ||
                context() is TrackInvestMfActivity ||
                context() is CamsInstructionActivity ||
                context() is CamsWebviewActivity ||
                context() is PortfolioSelectionPDFImportActivity ||
                context() is EditDynamicWatchlistActivity ||
                context() is SearchWatchlistActivity)
    }

    /**
     * Hides both the count and the button. refreshGenieCount makes the button visible again.
     */
    fun hideGenieBadge() {
        findViewById<AppCompatTextView>(R.id.tv_genie_count).makeViewsGone()
        findViewById<AppCompatImageView>(R.id.btn_genie).makeViewsGone()
    }

    /**
     * Runs in a new coroutine on the main dispatcher, so it can be called from any thread and
     * takes effect after the current main-thread work. A dialog that is already showing is
     * dismissed and shown again. If the dialog was not created yet, the else branch touches it and
     * the exception is caught and printed, so nothing appears.
     */
    open fun showLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (::mCustomDialog.isInitialized && !mCustomDialog.isShowing) {
                    mCustomDialog.show()
                } else {
                    mCustomDialog.dismiss()
                    mCustomDialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing. It is posted to the main thread like
     * showLoading, so a hide requested right after a show runs after that show.
     */
    open fun hideLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            if (::mCustomDialog.isInitialized && mCustomDialog.isShowing) {
                mCustomDialog.dismiss()
            }
        }
    }

    /**
     * genieCount must be a non-null Int, or the cast throws. Values above 99 print as "99+" at
     * bubble_label_large size; for example, 150 gives "99+". Values of 99 and below print as they
     * are at text_size; for example, 7 gives "7". The text size is set on tvNewsCount as a side
     * effect.
     */
    fun formatCountText(genieCount: Any?, tvNewsCount: AppCompatTextView): String {
        if ((genieCount as Int) > 99) {
            tvNewsCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.bubble_label_large)
            )
            return "99+"
        } else {
            tvNewsCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size)
            )
            return genieCount.toString()
        }
    }

    fun normalizeCount(count: Int): Int {
        // The progression 1 downTo 0 holds 0 and 1, so both map to 1. Every other value, negatives
        // included, comes back unchanged: 0 gives 1, 5 gives 5 and -2 gives -2.
        return if (count in 1 downTo 0) 1 else count
    }

    /**
     * Needs an action bar from the theme, because supportActionBar is dereferenced with !!. Only
     * the custom layout is shown. An empty title hides the title view, and showBack=false makes
     * the back image INVISIBLE, so it keeps its space. The click handler is set in both cases and
     * calls onBackPressed.
     */
    fun setupActionBar(showBack: Boolean, title: String, backDrawable: Drawable?) {
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setCustomView(R.layout.custom_actionbar_layout)
        supportActionBar!!.elevation = 0f
        if (!TextUtils.isEmpty(title)) {
            findViewById<AppCompatTextView>(R.id.text_title).updateText(title)
        } else {
            findViewById<AppCompatTextView>(R.id.text_title).visibility = View.GONE
        }
        if (showBack) {
            findViewById<AppCompatImageView>(R.id.image_back).setImageDrawable(backDrawable)
        } else {
            findViewById<AppCompatImageView>(R.id.image_back).visibility = View.INVISIBLE
        }
        findViewById<AppCompatImageView>(R.id.image_back).setOnClickListener {
            onBackPressed()
        }
    }

    fun hideActionBar() {
        // Uses the action bar captured in onCreate. Before onCreate, or with a theme that has no
        // action bar, the !! throws.
        actionBar!!.hide()
    }

    /**
     * Opened from the genie click for FOLLOWED_PORTFOLIO_ORDER_STATUS_CHANGE. Selection does
     * nothing here.
     */
    fun showFeedbackSheet(notification: PortfolioNotification.NotificationPayload?, type: String) {
        CopyTradeAlertSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottomSheetFragment: BottomSheetDialogFragment) {
                bottomSheetFragment.dismiss()
            }

            override fun onObjectSelected(index: Int, selectedValue: Any) {

            }
        }, preferenceHelper, type, "", notification).show(supportFragmentManager, "")
    }

    /**
     * Sets the icon, then shows the badge with the formatted count when the genie count is
     * non-zero, the button is visible, canShowGenieCount is true and the customer type matches. In
     * every other case the badge is hidden. Unlike refreshGenieCount, it does not look at
     * alertCount.
     */
    private fun updateGenieIcon(resource: Drawable?) {
        findViewById<AppCompatImageView>(R.id.btn_genie).setImageDrawable(resource)
        if (preferenceHelper.getGenieCount() != 0) {
            if (findViewById<AppCompatImageView>(R.id.btn_genie).visibility == View.VISIBLE &&
                canShowGenieCount &&
                preferenceHelper.customerType == AppConstants.BundleKeys.customerType
            ) {
                findViewById<AppCompatTextView>(R.id.tv_genie_count).makeViewsVisible()
                findViewById<AppCompatTextView>(R.id.tv_genie_count).text =
                    formatCountText(
                        preferenceHelper.getGenieCount(),
                        findViewById<AppCompatTextView>(R.id.tv_genie_count)
                    )
                return
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_genie_count).makeViewsGone()
    }

    /**
     * Open so subclasses can supply another context. isGenieScreen, snackbar inflation and most
     * navigation calls go through it.
     */
    open fun context(): Context {
        return this
    }

    /**
     * The context navigation starts from, as returned by context().
     */
    val activityContext: Context
        /**
         * JvmName keeps this getter from clashing with getActivityContext() below, which has the
         * same JVM signature.
         */
        @JvmName("activityContextValue") get() = context()

    fun getActivityContext(): Context = context()

    /**
     * The property and currentActivity() both return this. Their JVM names already differ, so
     * neither needs a rename.
     */
    val currentActivity: Activity
        get() = this

    fun currentActivity(): Activity = this

    val baseActivity: BaseActivity<VM>
        /**
         * Renamed for the same reason: getBaseActivity() below would clash with the default getter
         * name.
         */
        @JvmName("baseActivityValue") get() = this

    fun getBaseActivity(): BaseActivity<VM> = this

    /**
     * Renamed on the JVM because the navigator property already generates a getNavigator() getter.
     */
    @JvmName("navigatorValue")
    fun getNavigator(): ActivityNavigator = navigator

    /**
     * Renamed because the utilsViewModel property already generates getUtilsViewModel().
     */
    @JvmName("utilsViewModelValue")
    fun getUtilsViewModel(): AnalyticsTracker = utilsViewModel

    /**
     * This getter and eventTracker both return the same tracker instance as utilsViewModel.
     */
    protected val firebaseAnalyticsUtils: AnalyticsTracker
        get() = utilsViewModel

    protected val eventTracker: AnalyticsTracker
        get() = utilsViewModel

    /**
     * The base layout's background view (cp_bg_view), which snackbars attach to.
     */
    val bgView: View?
        @JvmName("bgViewValue") get() = constraintLayout

    /**
     * Both functions return constraintLayout, as bgView and rootView do, and are null before
     * onCreate.
     */
    fun getBgView(): View? = constraintLayout

    fun getParentView(): View? = constraintLayout

    /**
     * The inflated screen layout, which holds the screen's own toolbar.
     */
    val toolbarView: View?
        get() = childView

    /**
     * This and eraseGenieBadge are aliases of hideGenieBadge.
     */
    fun hideBadge() = hideGenieBadge()

    fun eraseGenieBadge() = hideGenieBadge()

    /**
     * hideActionBar runs first and throws when there is no action bar, in which case the genie
     * views stay visible.
     */
    fun hideActionBarAndGenie() {
        hideActionBar()
        hideGenieBadge()
    }

    /**
     * The status bar takes the light style that onCreate sets, and the screen's own toolbar is
     * shown.
     */
    fun setupToolbarAndStatus() {
        // Assigning the flag replaces every other system UI visibility flag on the decor view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        toolbarView?.visibility = View.VISIBLE
    }

    /**
     * This function, hideLoader and the three prepare functions below are all aliases of
     * hideLoading.
     */
    fun baseHideLoading() = hideLoading()

    fun hideLoader() = hideLoading()

    /**
     * Closes the loader before another screen is opened.
     */
    fun prepareNavigation() = hideLoading()

    fun prepareForNavigation() = hideLoading()

    fun prepareMandateNavigation() = hideLoading()

    // Runs the drawable's transition forward and straight back on every tick
    protected fun flashOnTick(drawable: TransitionDrawable) = Consumer<Long> {
        // The tick value itself is ignored.
        drawable.startTransition(500)
        drawable.reverseTransition(500)
    }

    // Listener that only closes the sheet
    protected fun dismissListener() = object : ObjectDialogListener {
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }

        override fun onObjectSelected(action: Int, data: Any) {
        }
    }

    // Action 1 opens the first login sheet, which leads on to the second one; action 2 opens the second one directly
    protected fun loginOptionsListener(payload: PortfolioNotification.NotificationPayload?, source: String) =
        object : ObjectDialogListener {
            // Every sheet opened here uses the tag login_dialog and receives the same payload and
            // source. Any action other than 1 or 2 does nothing.
            override fun onObjectSelected(action: Int, data: Any) {
                if (action == 1) {
                    LearnMoreShortSellSheet.create(object : ObjectDialogListener {
                        override fun onObjectSelected(action: Int, data: Any) {
                            HowToShortSellSheet.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                override fun onObjectSelected(action: Int, data: Any) {
                                }
                            }, payload, source).show(supportFragmentManager, "login_dialog")
                        }

                        // This sheet's onSheetShown does nothing, while HowToShortSellSheet's
                        // dismisses the sheet it is given.
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        }
                    }, payload, source).show(supportFragmentManager, "login_dialog")
                } else if (action == 2) {
                    HowToShortSellSheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(action: Int, data: Any) {
                        }
                    }, payload, source).show(supportFragmentManager, "login_dialog")
                }
            }

            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            }
        }


    // Shell members the screens call

    /**
     * A view of the screen, or null when the id is not in it. Screens may override it to cache
     * their lookups.
     */
    open fun getViewById(id: Int): View? = findViewById(id)

    /**
     * Renamed because the public preferenceHelper property already generates
     * getPreferenceHelper(). getPreferences below returns the same helper.
     */
    @JvmName("preferenceHelperValue")
    fun getPreferenceHelper(): PreferenceHelper = preferenceHelper

    fun getPreferences(): PreferenceHelper = preferenceHelper

    /**
     * Renamed because the viewModel property already generates getViewModel().
     */
    @JvmName("viewModelValue")
    fun getViewModel(): VM = viewModel

    /**
     * This screen, as the context navigation and views start from.
     */
    val activity: BaseActivity<VM>
        /**
         * Renamed so this getter does not clash with getActivity() below.
         */
        @JvmName("activityValue") get() = this

    fun getActivity(): BaseActivity<VM> = this

    /**
     * Returns the same tracker instance as utilsViewModel.
     */
    protected val analytics: AnalyticsTracker
        get() = utilsViewModel

    /**
     * The base layout's background view, which snackbars attach to.
     */
    val rootView: View?
        get() = constraintLayout

    /**
     * Alias of setupActionBar with the same arguments.
     */
    fun setupToolbar(showBackButton: Boolean, title: String, icon: Drawable?) =
        setupActionBar(showBackButton, title, icon)

    // The OroWealth sign-in state of this screen
    @JvmName("authStateValue")
    fun getAuthState(): net.openid.appauth.AuthState? = authState

    /**
     * authState is a public var, so its generated getAuthState and setAuthState would clash with
     * these functions; the JvmName annotations give the functions other JVM names.
     */
    @JvmName("authStateUpdate")
    fun setAuthState(state: net.openid.appauth.AuthState?) {
        authState = state
    }

    /**
     * The same renaming pattern applies to authService and authRequest.
     */
    @JvmName("authServiceValue")
    fun getAuthService(): net.openid.appauth.AuthorizationService? = authService

    @JvmName("authServiceUpdate")
    fun setAuthService(service: net.openid.appauth.AuthorizationService?) {
        authService = service
    }

    @JvmName("authRequestValue")
    fun getAuthRequest(): net.openid.appauth.AuthorizationRequest? = authRequest

    @JvmName("authRequestUpdate")
    fun setAuthRequest(request: net.openid.appauth.AuthorizationRequest?) {
        authRequest = request
    }
}

/**
 * The view with this id, typed by the caller: getViewById<AppCompatTextView>(id).
 */
@JvmName("getTypedViewById")
fun <T : View> BaseActivity<*>.getViewById(id: Int): T = findViewById(id)
