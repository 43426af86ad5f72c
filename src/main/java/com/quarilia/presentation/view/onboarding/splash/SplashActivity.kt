/*
 * Shows the splash screen, runs the update check and then sends the user to the screen that a deep
 * link, a notification extra or the login state calls for. initView keeps the earlier user mode,
 * forces "Pro" mode and the light theme, attaches the observers and sends the update request. In
 * this file, gotoNextScreen is reached only from the dashboardData observer or from the update
 * dialog's Cancel button. It tries the intent's path first, then a From extra, then chooses
 * dashboard, login or welcome from isLoggedIn and profile completeness. Routes that need a server
 * answer send a request and leave it to the arena portfolio, module list or portfolio summary
 * observer to open the target and finish, with moduleId and chapterId carrying a link's ids across
 * that wait.
 */
package com.quarilia.presentation.view.onboarding.splash

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.data.cloud.request.ArenaPortfolioRequest
import com.quarilia.data.cloud.request.ForceUpdateRequest
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.gateway.client.model.api.LearnModule
import com.quarilia.gateway.client.model.api.ModuleListResponse
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.FilterState
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaDetails
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.SignInOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<SplashViewModel>() {
    /**
     * Holds the user mode read in initView before it is overwritten with "Pro". The
     * shared-portfolio branch of the summary observer casts it to String and saves it back.
     */
    private var profile: Any? = null
    /**
     * Assigned only in initView and read by each fallback route, which picks dashboard or login
     * when true and welcome when false.
     */
    private var isLoggedIn = false
    /**
     * Module and chapter ids parsed from a /learning-module link. They are fields rather than
     * locals because the module list observer reads them after gotoNextScreen has returned. Both
     * stay 0 until such a link is parsed.
     */
    private var moduleId = 0
    private var chapterId = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Order matters here: the earlier mode is read before it is overwritten, and observers are
     * attached before the update request goes out.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()

        // Read before the next line replaces it, so the mode from before this launch can be put
        // back for shared portfolios.
        profile = preferenceHelper.getUserMode()
        // Runs on every launch whatever was stored before. Only the shared, not owned, portfolio
        // route below restores the earlier mode.
        preferenceHelper.saveUserMode("Pro")
        preferenceHelper.saveThemeType("LightTheme")
        Logger.logDebug("vm_debug_tag: ${viewModel.getLogTag()}")
        // Compares the value from getSavedTheme with customerLoginKey. The result decides every
        // default route taken later from this screen.
        isLoggedIn = viewModel.getSavedTheme() == AppConstants.ACCESSOR.customerLoginKey

        // The stored id goes through toInt(), so the login-log request is sent only for a
        // logged-in user whose stored id is non-empty.
        if (isLoggedIn && !TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.requestUserLoginLogs(preferenceHelper.getUserId().toInt())
        }
        Logger.logDebug("user_login_status: $isLoggedIn")

        // Attached before the request below is sent. gotoNextScreen is reached in this file only
        // from the dashboardData observer or from the dialog's Cancel button, so that observer is
        // what moves the splash on.
        observeViewModel()
        val up = ForceUpdateRequest()
        up.platform = "android"
        up.version = "1.0.8"
        viewModel.requestForceUpdate(up)
        // registrationData feeds SplashObserver, which prints the value and does not navigate.
        observeRegistration()


    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }

    /**
     * Logs a screen view with the splash key and this class's simple name on every resume, not
     * only on the first launch.
     */
    override fun onResume() {
        super.onResume()
        val screen = utilsViewModel.splash
        val className: String = SplashActivity::class.java.simpleName
        utilsViewModel.logScreenView(screen, className)
    }

    /**
     * Builds the update prompt. With force=true it shows the longer message and only an Update
     * button. With force=false it swaps in the shorter message and adds Cancel.
     */
    private fun showUpdateDialog(force: Boolean, appUrl: String?) {
        // The dialog style follows the stored theme name: DarkTheme and LightTheme pick their own
        // styles, and any other value picks the game style.
        val bd: AlertDialog.Builder = if (preferenceHelper.getThemeName()
                .equals("DarkTheme")
        ) {
            AlertDialog.Builder(
                this,
                R.style.AlertDialogStyleDark
            )
        } else if (preferenceHelper.getThemeName()
                .equals("LightTheme")
        ) {
            AlertDialog.Builder(
                this,
                R.style.AlertDialogStyleLight
            )
        } else {
            AlertDialog.Builder(
                this,
                R.style.AlertDialogStyleGame
            )
        }
        bd.setTitle("App Update")
        bd.setMessage("CoinSprout recommends that you update to the latest version which has new enhancements and bug fixes . Please update your APP now for a better experience")
        // Replaces the message set just above, so the optional prompt shows the shorter text.
        if (!force) {
            bd.setMessage("A new version of CoinSprout is now available with bug fixes and enhancements while you are using an older version. Update now for better experience.")
            // Cancel dismisses the dialog and continues to the normal routing in gotoNextScreen.
            bd.setNegativeButton(
                "Cancel",
                DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    gotoNextScreen()
                })

        }

        // Update opens the store page and dismisses the dialog without calling gotoNextScreen, so
        // the splash itself is neither finished nor routed onward.
        bd.setPositiveButton(
            "Update",
            DialogInterface.OnClickListener { di, _ ->
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "market://details?id=" + getPackageName()
                            )
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + getPackageName()
                            )
                        )
                    )
                }
                di.dismiss()
            })

        val dialog = bd.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Asks for page 0 with up to 50 modules, and sends user id 0 when no id is stored. The match
     * against moduleId happens in the moduleListData observer, so a module outside this page opens
     * nothing and the splash stays.
     */
    private fun fetchModules() {
        val userId =
            if (TextUtils.isEmpty(preferenceHelper.getUserId())) 0 else preferenceHelper.getUserId().toInt()
        viewModel.requestModuleList(buildModuleListRequest(userId, 0, 50))
    }

    private fun buildModuleListRequest(
        userId: Int, pageNo: Int, pageSize: Int,
    ): GetModuleListRequest {
        val request = GetModuleListRequest()
        request.userId = userId
        request.pageNo = pageNo
        request.pageSize = pageSize

        return request
    }

    /**
     * Maps the stored theme name to the lowercase value the news screen receives under "theme".
     * Any value other than DarkTheme or LightTheme gives "blue".
     */
    private fun getThemeName(): String {
        return when (preferenceHelper.getThemeName()) {
            "DarkTheme" -> "dark"
            "LightTheme" -> "light"
            else -> "blue"
        }
    }

    /**
     * Checks the shape that gotoNextScreen parses, so its later toInt() calls can't throw. For
     * "/learning-module/a-7-9" the parts are ["", "learning-module", "a-7-9"]; the module piece
     * "7" and the chapter piece "9" (from the same part) both parse, so it returns true.
     * "/learning-module/basics-12/intro-5" yields "basics" as the module piece and returns false.
     */
    private fun hasLearningModuleIds(path: String): Boolean {
        val pathArray = path.split("/")
        // A path with fewer than three parts, such as "/learning-module", has no index 2 and
        // returns false.
        val moduleParts = pathArray.getOrNull(2)?.split("-") ?: return false
        // When the part has a single piece, index size-2 is -1, getOrNull gives null and the check
        // fails.
        if (moduleParts.getOrNull(moduleParts.size - 2)?.toIntOrNull() == null) return false
        return pathArray.last().split("-").last().toIntOrNull() != null
    }

    private fun observeRegistration() {
        viewModel.registrationData
            .observe(this, SplashObserver)
    }

    /**
     * Every branch under an intent path ends in return@launch, so the From extra is checked only
     * when the intent has no data or its data has no path. That block returns as well, which
     * leaves the last block for a plain launch. Each route either finishes the splash or waits for
     * an observer to do it.
     */
    fun gotoNextScreen() {
        // Runs in a new main-thread scope, so navigation and finish() happen on the UI thread
        // after a 200 ms pause and hideLoading.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            hideLoading()

            // Data whose path is null makes the inner let yield null, and execution falls through
            // to the From extra check below.
            intent?.data?.let { data ->
                intent.data?.path?.let { path ->
                    val scheme = intent.data!!.scheme!!
                    val host = intent.data!!.host

                    // The stock name is the last "-" piece of the last path part:
                    // "/stocks/acme-ltd-ACME" gives "ACME". The exchange subtitle is set to BSE
                    // for these links.
                    if (path.startsWith("/stocks")) {
                        val pathSize = path.split("/").size
                        // Only the last "/" part is used, so middle parts are ignored. "/stocks/"
                        // gives an empty name.
                        val path22 = path.split("/")[pathSize - 1]
                        val size = path22.split("-").size
                        val stockNm = path22.split("-")[size - 1]
                        val model1 = AssetListResponse.AssetItem()
                        model1.title = stockNm
                        model1.subtitle = "BSE"

                        val bundleShare =
                            bundleOf("From" to "Share")
                        bundleShare.putSerializable(
                            "StockDetails",
                            model1,
                        )
                        navigator.openStockDetail(this@SplashActivity, bundleShare)
                        finish()
                        return@launch
                    }

                    // Handles /portfolio links whose query ends in a number after its last "=":
                    // "?id=42" gives 42. When a user id is stored, an arena portfolio request is
                    // sent, and the arenaPortfolioData observer turns the reply into a screen.
                    if (path.startsWith("/portfolio")) {
                        if (!TextUtils.isEmpty(intent.data?.query) && intent.data?.query?.substringAfterLast("=")?.toIntOrNull() != null) {
                            // split("=").last() always equals substringAfterLast("="), which was
                            // just checked as numeric, so toInt() below can't fail.
                            val array: List<String> = intent.data?.query?.split("=") ?: ArrayList()
                            val path2 = array[array.size - 1]
                            if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                                // No finish() here, so the splash stays until the arena observer
                                // opens a screen.
                                viewModel.requestArenaPortfolio(
                                    ArenaPortfolioRequest(
                                        path2.toInt(),
                                        preferenceHelper.getUserId().toInt()
                                    )
                                )
                            } else {

                                // Without a stored user id the arena request can't be built, so
                                // the user goes to welcome tagged From=Login.
                                val bundlePortfolio =
                                    bundleOf("From" to "Login")

                                this@SplashActivity.let {
                                    navigator.openWelcome(
                                        it,
                                        bundlePortfolio,
                                        clearTop = false,
                                    )
                                }
                                finish()
                            }
                            // A /portfolio link with a numeric query returns here, and the block
                            // below takes only query-less links.
                            return@launch
                        }
                    }

                    // Reached only for /portfolio links with an empty query. A query that isn't
                    // numeric after its last "=" matches neither block and falls to the default
                    // route. The id is the second-to-last "/" part: "/portfolio/42/growth" and
                    // "/portfolio/42/" give "42", but "/portfolio/42" gives "portfolio" and takes
                    // the error path.
                    if (path.startsWith("/portfolio")) {
                        if (TextUtils.isEmpty(intent.data?.query)) {
                            val pathSize = path.split("/").size
                            val path2 = path.split("/")[pathSize - 2]
                            if (!TextUtils.isEmpty(path2) && path2.toIntOrNull() != null) {
                                // The stockSummaryData observer decides between owner, shared and
                                // refused once the summary arrives. It is the same path a PF
                                // notification uses.
                                viewModel.requestStockSummary(path2.toInt())
                            } else {
                                // Error route: show the snackbar, wait 2 s, then make the same
                                // dashboard, login or welcome choice as a plain launch.
                                CoroutineScope(Dispatchers.Main).launch {
                                    showErrorSnackbar("Given portfolio is unable to show.", null)
                                    delay(2000)
                                    if (isLoggedIn) {
                                        // A logged-in user reaches the dashboard only with a
                                        // complete profile. Otherwise the user is sent to login
                                        // tagged IncompleteProfile.
                                        if (preferenceHelper.isProfileComplete(false)) {

                                            val bundleProfile =
                                                bundleOf("From" to "")

                                            this@SplashActivity.let {
                                                navigator.openDashboard(
                                                    it,
                                                    bundleProfile,
                                                )
                                            }
                                            finish()
                                        } else {
                                            val overRideValues =
                                                bundleOf("LoginType" to SignInOption.SIGN_IN.toString())
                                            // putString with the same key replaces the SIGN_IN
                                            // value from bundleOf, so the login screen receives
                                            // "IncompleteProfile". The same holds at each later
                                            // copy of this route.
                                            overRideValues.putString(
                                                "LoginType",
                                                "IncompleteProfile"
                                            )
                                            navigator.openLogin(this@SplashActivity, overRideValues)
                                            finish()
                                        }
                                    } else {
                                        val bundleWelcome =
                                            bundleOf("From" to "")
                                        this@SplashActivity.let {
                                            navigator.openWelcome(
                                                it,
                                                bundleWelcome,
                                                clearTop = false
                                            )
                                        }
                                        finish()
                                    }
                                }
                            }
                            return@launch
                        }
                    }

                    // Splits only the last path part on "-".
                    // "/mutual_funds/some-fund-123" gives fundId "123", and "/mutual_funds/123"
                    // gives "123" as well.
                    if (path.startsWith("/mutual_funds")) {
                        // mutual funds
                        val pathSize = path.split("/").last().split("-").size
                        val path1 = path.split("/").last().split("-")[pathSize - 1]
                        // The last piece is not checked to be numeric, so any text becomes the
                        // fund id. "/mutual_funds" with no further part yields "mutual_funds"
                        // itself.
                        val bundleMutualFund = Bundle()
                        val mutualFund = MutualFundSearchModel()
                        mutualFund.fundId = path1
                        bundleMutualFund.putString("From", "from")
                        bundleMutualFund.putSerializable(
                            "MutualFundDetail",
                            mutualFund,
                        )
                        navigator.openMutualFundsDetail(this@SplashActivity, bundleMutualFund)
                        finish()
                        return@launch
                    }

                    // Module id: second-to-last "-" part of the third path part;
                    // chapter id: last "-" part of the last path part.
                    if (path.startsWith("/learning-module") && hasLearningModuleIds(path)) {
                        // A /learning-module link that fails hasLearningModuleIds skips this
                        // block. No later prefix matches it, so it ends on the default route.
                        val pathArray = path.split("/")
                        val moduleIdFull = pathArray[2]
                        val moduleIdArray = moduleIdFull.split("-")
                        val moduleId = moduleIdArray[moduleIdArray.size - 2]
                        // The local moduleId shadows the field, hence the this@SplashActivity
                        // qualifier. toInt() can't throw because hasLearningModuleIds already
                        // parsed the same pieces.
                        this@SplashActivity.moduleId = moduleId.toInt()
                        val chapterIdFull = pathArray.last()
                        val chapterIdArray = chapterIdFull.split("-")
                        val chapterId = chapterIdArray.last()
                        this@SplashActivity.chapterId = chapterId.toInt()
                        // fetch the module list to find the matching module's details
                        fetchModules()
                        // Returns without finish(). The moduleListData observer opens the module
                        // and finishes the splash.
                        return@launch
                    }

                    // The article id is the last "-" piece of the last part:
                    // "/news/rate-cut-explained-991" gives "991". It is passed as a string without
                    // a numeric check, together with the mapped theme and from="deepLink".
                    if (path.startsWith("/news")) {
                        val newsIdFull = path.split("/").last()
                        val newsId = newsIdFull.split("-").last()
                        val bundleNews = Bundle()
                        bundleNews.putString("article_id", newsId)
                        bundleNews.putString("theme", getThemeName())
                        bundleNews.putString("from", "deepLink")
                        navigator.openNewsDetail(
                            this@SplashActivity,
                            bundleNews,
                        )
                        finish()
                        return@launch
                    }

                    // The whole last part is the author name: "/author/some-writer" gives
                    // "some-writer". It opens the same news detail screen, told apart by
                    // from="author".
                    if (path.startsWith("/author")) {
                        val authorName = path.split("/").last()
                        val bundleNews = Bundle()
                        bundleNews.putString("author_name", authorName)
                        bundleNews.putString("theme", getThemeName())
                        bundleNews.putString("from", "author")
                        navigator.openNewsDetail(
                            this@SplashActivity,
                            bundleNews,
                        )
                        finish()
                        return@launch
                    }

                    // Any other path lands here, as do a /learning-module link that failed its
                    // check and a /portfolio link with a non-numeric query.
                    if (isLoggedIn) {
                        if (preferenceHelper.isProfileComplete(false)) {

                            val bundleProfile =
                                bundleOf("From" to "")

                            this@SplashActivity.let {
                                navigator.openDashboard(
                                    it,
                                    bundleProfile,
                                )
                            }
                            finish()
                        } else {
                            val overRideValues =
                                bundleOf("LoginType" to SignInOption.SIGN_IN.toString())
                            overRideValues.putString(
                                "LoginType",
                                "IncompleteProfile"
                            )
                            navigator.openLogin(this@SplashActivity, overRideValues)
                            finish()
                        }
                    } else {
                        val bundleWelcome =
                            bundleOf("From" to "")
                        this@SplashActivity.let {
                            navigator.openWelcome(
                                it,
                                bundleWelcome,
                                clearTop = false
                            )
                        }
                        finish()
                    }
                    // Keeps a handled link from also reaching the notification and plain-launch
                    // blocks.
                    return@launch
                }
            }

            /**
             * Launched from a notification
             */
            if (intent.hasExtra("From")) {
                // "Notification" opens a stock from the StockDetails and exchange_code string
                // extras. "PF Notification" requests a portfolio summary by the PffromFirebase int
                // (0 if absent). "MF Notification" forwards fromFirebase to the fund screen. Any
                // other From value takes the default route.
                Logger.logInfo("Notification in splash : ${intent.getStringExtra("From")}")
                if (intent.getStringExtra("From") == "Notification") {
                  val data  = intent.extras?.get("StockDetails") as String
                  val exchangeCode   = intent.extras?.get("exchange_code") as String
                    val model1 = AssetListResponse.AssetItem()
                    model1.title = data
                    model1.subtitle = exchangeCode
                        val bundleStockNotification = bundleOf("From" to intent.getStringExtra("From"))
                    bundleStockNotification.putSerializable(
                        "StockDetails",
                        model1,
                    )
                    navigator.openStockDetail(this@SplashActivity, bundleStockNotification)
                    finish()
                } else if (intent.getStringExtra("From") == "PF Notification") {
                    // PF Notification
                    val pfID = intent.getIntExtra("PffromFirebase", 0)
                    // No finish() here. The stockSummaryData observer handles the result, as it
                    // does for a query-less /portfolio link.
                    viewModel.requestStockSummary(pfID)

                } else if (intent.getStringExtra("From") == "MF Notification") {
                    // MF Notification
                    val fromFirebase = intent.getStringExtra("fromFirebase") as String
                    // fromFirebase is passed on in place of a MutualFundSearchModel, unlike the
                    // /mutual_funds link.
                    val bundleMutualFundNotification =
                        bundleOf("From" to intent.getStringExtra("From"))
                    bundleMutualFundNotification.putString(
                        "fromFirebase",
                        fromFirebase,
                    )
                    navigator.openMutualFundsDetail(
                        this@SplashActivity,
                        bundleMutualFundNotification,
                    )
                    finish()

                } else {
                    if (isLoggedIn) {
                        if (preferenceHelper.isProfileComplete(false)) {
                            val bundlePr = bundleOf("From" to "")
                            this@SplashActivity.let {
                                navigator.openDashboard(
                                    it,
                                    bundlePr
                                )
                            }
                            finish()
                        } else {
                            val overRideValues =
                                bundleOf("LoginType" to SignInOption.SIGN_IN.toString())
                            overRideValues.putString(
                                "LoginType",
                                "IncompleteProfile"
                            )
                            navigator.openLogin(this@SplashActivity, overRideValues)
                            finish()
                        }
                    } else {
                        val bundleWelcome =
                            bundleOf("From" to "")
                        this@SplashActivity.let {
                            navigator.openWelcome(
                                it,
                                bundleWelcome,
                                clearTop = false
                            )
                        }
                        finish()
                    }
                }
                // Stops the plain-launch block from starting a second navigation after a
                // notification route.
                return@launch
            }
            // Plain launch with no usable path and no From extra.
            if (isLoggedIn) {
                if (preferenceHelper.isProfileComplete(false)) {

                    val bundleProfile =
                        bundleOf("From" to "")

                    this@SplashActivity.let {
                        navigator.openDashboard(
                            it,
                            bundleProfile,
                        )
                    }
                    finish()
                } else {
                    val overRideValues =
                        bundleOf("LoginType" to SignInOption.SIGN_IN.toString())
                    overRideValues.putString(
                        "LoginType",
                        "IncompleteProfile"
                    )
                    navigator.openLogin(this@SplashActivity, overRideValues)
                    finish()
                }
            } else {
                val bundleWelcome =
                    bundleOf("From" to "")
                this@SplashActivity.let {
                    navigator.openWelcome(
                        it,
                        bundleWelcome,
                        clearTop = false
                    )
                }
                finish()
            }
        }
    }

    /**
     * The arena, module list and summary observers each open a screen and finish the splash
     * themselves. dashboardData instead hands off to the update dialog or to gotoNextScreen.
     */
    private fun observeViewModel() {
        viewModel.arenaPortfolioData
            .observe(
                this,
                object : Observer<ResponseWrapper<ArenaDetails>> {
                    override fun onChanged(response: ResponseWrapper<ArenaDetails>) {
                        // Status is not checked: any reply that carries data navigates, and a
                        // reply without data does nothing. active true opens the arena game
                        // detail, while false or null opens the join screen. Both pass gameId as
                        // the tradeCount of a StockDetailsModel under "ArenaGameModel".
                        response.data?.let {
                            if (it.active == true) {
                                val arenaGameModel = StockDetailsModel()
                                arenaGameModel.tradeCount = it.gameId
                                val bundleWarena = Bundle()
                                bundleWarena.putSerializable(
                                    "ArenaGameModel",
                                    arenaGameModel,
                                )
                                this@SplashActivity.let {
                                    navigator.openArenaGameDetail(
                                        it,
                                        bundleWarena,
                                    )
                                }

                                finish()
                            } else {
                                val arenaGameModel = StockDetailsModel()
                                arenaGameModel.tradeCount = it.gameId
                                val bundleArrangeGame = Bundle()
                                bundleArrangeGame.putSerializable(
                                    "ArenaGameModel",
                                    arenaGameModel,
                                )
                                this@SplashActivity.let {
                                    navigator.openJoinArenaGame(
                                        it,
                                        bundleArrangeGame,
                                    )
                                }
                                finish()
                            }
                        }
                    }
                }
            )

        viewModel.dashboardData
            .observe(
                this,
                object : Observer<ResponseWrapper<FilterState>> {
                    override fun onChanged(response: ResponseWrapper<FilterState>) {
                        // Null data is ignored except on ERROR, which carries on.
                        // enabled forces the update, pinned offers it, and otherwise the app
                        // carries on. ERROR carries on too.
                        if (response.status == Status.ERROR && response.data == null) gotoNextScreen()
                        // A reply with data and a status other than SUCCESS or ERROR does nothing,
                        // leaving the splash in place until a later value arrives.
                        response.data?.let { data ->
                            when (response.status) {
                                Status.SUCCESS -> {
                                    if (data.enabled == true) {
                                        showUpdateDialog(true, data.query)
                                    } else if (data.pinned == true) {
                                        showUpdateDialog(false, data.query)
                                    } else {
                                        gotoNextScreen()
                                    }
                                }

                                Status.ERROR -> {
                                    gotoNextScreen()
                                }

                                else -> {}
                            }
                        }
                    }
                })

        viewModel.moduleListData
            .observe(
                this,
                object : Observer<ResponseWrapper<ModuleListResponse?>> {
                    override fun onChanged(resource: ResponseWrapper<ModuleListResponse?>) {
                        when (resource.status) {
                            Status.SUCCESS -> {
                                // Only a non-empty list is searched. For each entry whose
                                // productId equals the link's moduleId, the bundle gets id, title,
                                // discount as moduleSize and brand as moduleSlug, then the swipe
                                // screen opens and the splash finishes. When nothing matches, the
                                // splash stays.
                                if ((resource.data?.products as ArrayList<LearnModule>).size > 0) {
                                    val entries = resource.data?.products as ArrayList<LearnModule>
                                    for (module in entries) {
                                        if (module.productId == moduleId) {
                                            val bundleModule = Bundle()
                                            // Each nullable field is put only when present, so a
                                            // null leaves its key out of the bundle.
                                            module.productId?.let {
                                                bundleModule.putInt(
                                                    "moduleId",
                                                    it
                                                )
                                            }
                                            module.title?.let {
                                                bundleModule.putString(
                                                    "moduleName",
                                                    it
                                                )
                                            }
                                            module.discount?.let {
                                                bundleModule.putInt(
                                                    "moduleSize",
                                                    it
                                                )
                                            }
                                            module.brand?.let {
                                                bundleModule.putString(
                                                    "moduleSlug",
                                                    it
                                                )
                                            }
                                            // chapterId comes from the field set by the link, not
                                            // from the module entry.
                                            bundleModule.putInt(
                                                "chapterId",
                                                chapterId
                                            )
                                            // The module count is set to 0 here, and the points
                                            // value is the entry's price, or 0 when price is null.
                                            bundleModule.putInt(
                                                AppConstants.ACCESSOR.moduleCountKey,
                                                0
                                            )
                                            bundleModule.putInt(
                                                AppConstants.ACCESSOR.geniePointsKey,
                                                module.price ?: 0
                                            )
                                            this@SplashActivity.let {
                                                navigator.openLearnAndEarnSwipe(
                                                    it,
                                                    bundleModule,
                                                )
                                            }
                                            finish()
                                        }
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                })
        viewModel.stockSummaryData
            .observe(
                this,
                object : Observer<ResponseWrapper<PortfolioSummary?>> {
                    override fun onChanged(resource: ResponseWrapper<PortfolioSummary?>) {
                        when (resource.status) {
                            Status.SUCCESS -> {
                                val portfolioSummary = resource.data
                                // A SUCCESS without data does nothing and leaves the splash in
                                // place.
                                if (portfolioSummary != null) {
                                    // A null shareable flag counts as not shareable.
                                    val isValid: Boolean = portfolioSummary.isShareable ?: false
                                    val bundlePortfolioData = Bundle()
                                    val portfolio =
                                        PortfolioListResponse.Portfolio()
                                    // A null id becomes 0. The Portfolio setter stores it in
                                    // tradeCount.
                                    portfolio.portfolioId = portfolioSummary.portfolioId ?: 0
                                    portfolio.currency = portfolioSummary.currency
                                    // The same Portfolio object goes under PortfolioDetails in
                                    // every branch. The arena branches put it again and add the
                                    // ArenaPortfolio key.
                                    bundlePortfolioData.putSerializable(
                                        "PortfolioDetails",
                                        portfolio,
                                    )
                                    // Compares the stored user id with the summary's userId. Owners
                                    // always get their portfolio, shareable or not.
                                    if (preferenceHelper.getUserId() == portfolioSummary.userId.toString()) {
                                        // Owner route: type 3 is tagged TagArenaPortfolio and any
                                        // other type opens as MyPortfolio. This branch leaves the
                                        // saved user mode at "Pro". A null summary userId becomes
                                        // the text "null", so it can't match a numeric stored id.
                                        val type = portfolioSummary.portfolioType

                                        if (type == 3) {
                                            bundlePortfolioData.putString("From", "TagArenaPortfolio")
                                            bundlePortfolioData.putSerializable(
                                                "PortfolioDetails",
                                                portfolio
                                            )
                                            bundlePortfolioData.putSerializable(
                                                "ArenaPortfolio",
                                                portfolio
                                            )
                                            this@SplashActivity.let {
                                                navigator.openPortfolio(
                                                    it,
                                                    bundlePortfolioData,
                                                )
                                            }
                                        } else {
                                            bundlePortfolioData.putString("From", "MyPortfolio")
                                            this@SplashActivity.let {
                                                navigator.openPortfolio(
                                                    it,
                                                    bundlePortfolioData,
                                                )
                                            }
                                        }
                                    } else if (isValid) { // success show portfolio
                                        // Shared, not owned: type 3 opens as ShowPortfolio inside
                                        // the if, and other types open after the mode is restored,
                                        // so each type opens once.
                                        val type = portfolioSummary.portfolioType
                                        if (type == 3) { // not my ArenaPortfolio
                                            bundlePortfolioData.putString("From", "ShowPortfolio")
                                            bundlePortfolioData.putSerializable(
                                                "PortfolioDetails",
                                                portfolio
                                            )
                                            bundlePortfolioData.putSerializable(
                                                "ArenaPortfolio",
                                                portfolio
                                            )
                                            this@SplashActivity.let {
                                                navigator.openPortfolio(
                                                    it,
                                                    bundlePortfolioData,
                                                )
                                            }
                                        }
                                        bundlePortfolioData.putString("From", "ShowPortfolio")
                                        // Puts back the mode initView read before forcing "Pro".
                                        preferenceHelper.saveUserMode(
                                            profile as String
                                        )
                                        if (type != 3) this@SplashActivity.let {
                                            navigator.openPortfolio(
                                                it,
                                                bundlePortfolioData,
                                            )
                                        }
                                    } else { // portfolio cannot be shown
                                        // Not owned and not shareable: show the snackbar, then
                                        // after 2 s take the default route, which finishes the
                                        // splash itself.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            showErrorSnackbar(
                                                "Given portfolio is unable to show.",
                                                null
                                            )
                                            delay(2000)
                                            if (isLoggedIn) {
                                                if (preferenceHelper.isProfileComplete(false)) {

                                                    val bundleProfile =
                                                        bundleOf("From" to "")

                                                    this@SplashActivity.let {
                                                        navigator.openDashboard(
                                                            it,
                                                            bundleProfile,
                                                        )
                                                    }
                                                    finish()
                                                } else {
                                                    val overRideValues =
                                                        bundleOf("LoginType" to SignInOption.SIGN_IN.toString())
                                                    overRideValues.putString(
                                                        "LoginType",
                                                        "IncompleteProfile"
                                                    )
                                                    navigator.openLogin(
                                                        this@SplashActivity,
                                                        overRideValues
                                                    )
                                                    finish()
                                                }
                                            } else {
                                                val bundleWelcome =
                                                    bundleOf("From" to "")
                                                this@SplashActivity.let {
                                                    navigator.openWelcome(
                                                        it,
                                                        bundleWelcome,
                                                        clearTop = false
                                                    )
                                                }
                                                finish()
                                            }
                                        }
                                    }
                                    // finish() runs only for the two branches that opened a
                                    // portfolio. The refused branch finishes inside its delayed
                                    // coroutine.
                                    if (isValid || preferenceHelper.getUserId() == portfolioSummary.userId.toString()) finish()
                                }
                            }

                            // Same delayed fallback as a refused portfolio, here for a failed
                            // summary request.
                            Status.ERROR -> {
                                CoroutineScope(Dispatchers.Main).launch {
                                    showErrorSnackbar("Given portfolio is unable to show.", null)
                                    delay(2000)
                                    if (isLoggedIn) {
                                        if (preferenceHelper.isProfileComplete(false)) {

                                            val bundleProfile =
                                                bundleOf("From" to "")

                                            this@SplashActivity.let {
                                                navigator.openDashboard(
                                                    it,
                                                    bundleProfile,
                                                )
                                            }
                                            finish()
                                        } else {
                                            val overRideValues =
                                                bundleOf("LoginType" to SignInOption.SIGN_IN.toString())
                                            overRideValues.putString(
                                                "LoginType",
                                                "IncompleteProfile"
                                            )
                                            navigator.openLogin(
                                                this@SplashActivity,
                                                overRideValues
                                            )
                                            finish()
                                        }
                                    } else {
                                        val bundleWelcome =
                                            bundleOf("From" to "")
                                        this@SplashActivity.let {
                                            navigator.openWelcome(
                                                it,
                                                bundleWelcome,
                                                clearTop = false
                                            )
                                        }
                                        finish()
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                })
    } // observer end
}

// The shared portfolio a deep link names, in the summary's fields (the response's id and userId
// reach them as rank and rowIndex; currency as the data mapper pairs it; the type as the
// portfolio screens read it: 3 = arena).
private val PortfolioSummary.isShareable: Boolean? get() = enabled
private val PortfolioSummary.portfolioId: Int? get() = rank
private val PortfolioSummary.currency: String? get() = code
private val PortfolioSummary.userId: Int? get() = rowIndex
private val PortfolioSummary.portfolioType: Int? get() = quantity

// PortfolioActivity reads a portfolio's id from tradeCount.
private var PortfolioListResponse.Portfolio.portfolioId: Int
    get() = tradeCount
    set(value) {
        tradeCount = value
    }
