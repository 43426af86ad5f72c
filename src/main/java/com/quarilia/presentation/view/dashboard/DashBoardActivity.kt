/*
 * Hosts the dashboard: each bottom-navigation selection replaces the fragment in the container and
 * passes it an inner-tab index from homeTabIndex or marketTabIndex, which are then reset. initView
 * reads the intent extras to set the mode and the first destination, fetches alerts and the
 * portfolio template when a user id is stored, and starts push registration. The observers chain
 * that registration: a successful push-service response triggers registerSnsToken. They also
 * update the alert badge and alertCount. Other screens steer it through the public methods, such
 * as switchTab, openMarket and the pending-target pair, which must be set before
 * navigateToPendingTab is called.
 */
package com.quarilia.presentation.view.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.R
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.home.HomeMainFragment
import com.quarilia.presentation.view.dashboard.home.PracticeFragment
import com.quarilia.presentation.view.dashboard.market.MarketFragment
import com.quarilia.presentation.view.dashboard.market.actions.MarketTabFragment
import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel
import com.quarilia.presentation.view.dashboard.play.PlayFragment
import com.quarilia.presentation.view.dashboard.portfolio.DashboardPfolioViewModel
import com.quarilia.presentation.view.dashboard.portfolio.PortFolioFragment
import com.quarilia.presentation.view.more.MoreFragment
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger

/**
 * The main screen: bottom tabs (Home, Market, Portfolio or Play, Practice, More), the drawer, the
 * continue bar for selected practice portfolios, and the push-token registration. The Pro mode
 * shows the Portfolio tab and the Play mode the Play tab in the same place.
 */
open class DashBoardActivity : BaseActivity<DashboardPfolioViewModel>(), View.OnClickListener {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, DashBoardActivity::class.java)
    }

    /**
     * Which watchlist the Home tab's watchlist opens: "Stocks", any other value opens mutual funds.
     */
    var watchlistType: String = "Stocks"

    /**
     * The risk questions the user answered (the risk-profile template's noOfAnsweredQuestion,
     * which the template's mapping hands on as leverage): the Genie cards open the questionnaire
     * while it is 0 and the Genie flow after.
     */
    var alertCount: Int? = 0

    /**
     * True while the Home tab shows its watchlist; onBackPressed uses it to return to the overview
     * instead of leaving the screen.
     */
    private var watchlistOpen = false
    /**
     * Inner tab handed to the next Home fragment; showTab resets it to 0 after building the
     * bundle, so a value applies only to the one switch that set it.
     */
    private var homeTabIndex = 0
    /**
     * Inner tab handed to the next Market fragment, with the same one-use reset as homeTabIndex.
     */
    private var marketTabIndex = 0
    /**
     * Tab name for navigateToPendingTab; it is acted on only when shouldNavigate is also true.
     */
    private var pendingNavTarget: String? = null
    private var shouldNavigate = false

    override fun getLayoutId(): Int = R.layout.activity_dash_board

    /**
     * Order matters: the Switch extra must be stored before setupTabs picks a menu, and the
     * selection listener must be set before setupTabs, because its selection of nav_home goes
     * through that listener to show the first fragment.
     */
    override fun initView() {
        hideActionBar()
        // A "Switch" extra (Play or Pro) changes the stored mode before the tabs are built.
        intent.getStringExtra("Switch")?.let { if (it == "Play" || it == "Pro") preferenceHelper.saveUserMode(it) }
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard)
        bottomNavigation.setOnNavigationItemSelectedListener { item -> showTab(item.itemId) }
        setupTabs()

        findViewById<View>(R.id.image_dashboard_menu).setOnClickListener(this)
        findViewById<View>(R.id.image_dashboard_alerts).setOnClickListener(this)
        findViewById<View>(R.id.button_continue_portfolio).setOnClickListener(this)
        for (id in intArrayOf(
            R.id.text_drawer_my_account, R.id.text_drawer_my_portfolios, R.id.text_drawer_alerts, R.id.text_drawer_favourites,
            R.id.text_drawer_settings, R.id.text_drawer_help, R.id.text_drawer_about, R.id.text_drawer_switch_mode
        )) {
            findViewById<View>(id).setOnClickListener(this)
        }
        findViewById<TextView>(R.id.text_drawer_user_name).text = preferenceHelper.getUserName()

        observeViewModel()
        registerDeviceToken()
        // Alerts and the template are fetched only when a user id is stored; the id is parsed with
        // toInt, which throws if it is not numeric.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.fetchAlert(preferenceHelper.getUserId().toInt())
            viewModel.fetchPortfolioTemplate(GetPortfolioTemplateRequest(preferenceHelper.getUserId().toInt()))
        }

        when {
            intent.getStringExtra("Open") == "News" -> openNewsTab()
            intent.getStringExtra("From") == "Market" -> openMarket(0)
            intent.getStringExtra("From") == "Practice" -> selectTab(3)
        }
        intent.getStringExtra("Message")?.let { showSuccessSnackbar(it, bgView) }
    }

    private fun isPlayMode(): Boolean = preferenceHelper.getUserMode() == "Play"

    /**
     * Builds the bottom tabs for the stored mode and shows the first one.
     */
    private fun setupTabs() {
        // The menu is cleared before inflating so items from the previous mode's menu do not
        // remain, and both menus need a nav_home item for the closing selection to show a
        // fragment.
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard)
        bottomNavigation.menu.clear()
        bottomNavigation.inflateMenu(if (isPlayMode()) R.menu.menu_dashboard_play else R.menu.menu_dashboard_pro)
        findViewById<TextView>(R.id.text_drawer_switch_mode).text =
            getString(if (isPlayMode()) R.string.text_switch_to_pro else R.string.text_switch_to_play)
        bottomNavigation.selectedItemId = R.id.nav_home
    }

    /**
     * Builds a new fragment on every selection; the apply blocks read the inner-tab indices before
     * the resets below. Unknown ids return false, so the navigation view does not mark that item
     * as selected.
     */
    private fun showTab(itemId: Int): Boolean {
        val fragment: Fragment = when (itemId) {
            R.id.nav_home -> HomeMainFragment().apply {
                arguments = bundleOf(
                    "Market_tab_pos" to homeTabIndex,
                    "LAST_SELECTED_WATCHLIST_CODE" to AppConstants.defaultCode
                )
            }
            R.id.nav_market -> MarketFragment().apply { arguments = bundleOf("Market_tab_pos" to marketTabIndex) }
            R.id.nav_portfolio -> PortFolioFragment().apply { arguments = bundleOf("pfolio_tab_pos" to 0) }
            R.id.nav_play -> PlayFragment()
            R.id.nav_practice -> PracticeFragment()
            R.id.nav_more -> MoreFragment().apply { arguments = bundleOf("more_tab_pos" to 0) }
            else -> return false
        }
        // Safe to reset here because the fragment's arguments already hold the values read above.
        homeTabIndex = 0
        marketTabIndex = 0
        watchlistOpen = false
        hideContinuePortfolio()
        // replace drops whatever fragment the container held; commit runs the change
        // asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.dashboard_fragment_container, fragment).commit()
        return true
    }

    /**
     * Selects the bottom tab at index in the current mode's tab order.
     */
    fun selectTab(index: Int) {
        val menu = findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).menu
        // An index outside the menu is ignored; with five items, index 3 selects the fourth one.
        if (index in 0 until menu.size()) {
            findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = menu.getItem(index).itemId
        }
    }

    /**
     * Opens the Market tab on its inner tab index.
     */
    fun openMarket(index: Int) {
        // Set before the selection because selecting the item calls showTab, which reads the
        // index.
        marketTabIndex = index
        findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_market
    }

    /**
     * Opens the Home tab on its inner tab index (0 overview, 1 watchlist).
     */
    fun switchTab(index: Int) {
        homeTabIndex = index
        findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_home
        // Set after the selection because showTab clears watchlistOpen while handling it.
        watchlistOpen = index == 1
    }

    /**
     * Back to the Home tab's overview.
     */
    fun openDashboard() {
        switchTab(0)
    }

    /**
     * Lets a fragment report that it opened or closed the watchlist itself, so back handling stays
     * correct.
     */
    fun setWatchlistOpen(open: Boolean) {
        watchlistOpen = open
    }

    /**
     * Opens the news screen on the given news tab.
     */
    fun openNews(index: Int) {
        navigator.openNewsMain(this, bundleOf("news_tab_pos" to index))
    }

    fun openNewsTab() {
        openNews(0)
    }

    /**
     * Switches to the Play mode and rebuilds the tabs; a pending target is opened by
     * navigateToPendingTab.
     */
    fun switchToPlayMode() {
        // Does nothing when Play is already stored; otherwise setupTabs rebuilds the menu and
        // lands on Home.
        if (!isPlayMode()) {
            preferenceHelper.saveUserMode("Play")
            setupTabs()
        }
    }

    fun setPendingNavTarget(target: String) {
        pendingNavTarget = target
    }

    fun setShouldNavigate(navigate: Boolean) {
        shouldNavigate = navigate
    }

    /**
     * Opens the tab named by setPendingNavTarget when setShouldNavigate(true) asked for it, then
     * clears both.
     */
    fun navigateToPendingTab() {
        // Both fields are cleared whether or not anything opened, including for an unknown target,
        // so a stale target never fires on a later call.
        if (shouldNavigate) {
            when (pendingNavTarget) {
                "Practice" -> findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_practice
                "Play" -> findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_play
                "Market" -> openMarket(0)
                "Home" -> switchTab(0)
            }
        }
        pendingNavTarget = null
        shouldNavigate = false
    }

    fun showContinuePortfolio() {
        findViewById<View>(R.id.layout_continue_portfolio).visibility = View.VISIBLE
    }

    fun hideContinuePortfolio() {
        findViewById<View>(R.id.layout_continue_portfolio).visibility = View.GONE
    }

    /**
     * Opens the start-side drawer when it is closed and closes it when it is open.
     */
    private fun toggleDrawer() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout_dashboard)
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START)
        else drawer.openDrawer(GravityCompat.START)
    }

    /**
     * The continue button acts only when the container holds a PracticeFragment. Switching mode
     * closes the drawer, flips the stored mode and rebuilds the tabs on Home. Every other drawer
     * item closes the drawer and then opens its screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_dashboard_menu -> toggleDrawer()
            R.id.image_dashboard_alerts -> navigator.openUserAlerts(this)
            R.id.button_continue_portfolio -> {
                val current = supportFragmentManager.findFragmentById(R.id.dashboard_fragment_container)
                if (current is PracticeFragment) current.showPortfolioSelectionSheet()
            }
            R.id.text_drawer_switch_mode -> {
                toggleDrawer()
                preferenceHelper.saveUserMode(if (isPlayMode()) "Pro" else "Play")
                setupTabs()
            }
            else -> {
                toggleDrawer()
                when (v?.id) {
                    R.id.text_drawer_my_account -> navigator.openMyAccount(this, Bundle())
                    R.id.text_drawer_my_portfolios -> navigator.openMyPortfolios(this)
                    R.id.text_drawer_alerts -> navigator.openUserAlerts(this)
                    R.id.text_drawer_favourites -> navigator.openMyFavourites(this, Bundle())
                    R.id.text_drawer_settings -> navigator.openSettings(this)
                    R.id.text_drawer_help -> navigator.openHelpFaqs(this)
                    R.id.text_drawer_about -> navigator.openAboutUs(this)
                }
            }
        }
    }

    /**
     * Acts only for request code 111 with result code 11110000 and a Serializable that casts to
     * AssetItem; the as? cast yields null for anything else. The item goes to the first
     * MarketTabFragment, among the child fragments of every top-level fragment, whose view still
     * exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A stock picked in search for the Markets tab's calendar card goes to the card's Company field.
        val item = data?.getBundleExtra("bundle_search_item")?.getSerializable("corporate_summary") as? AssetListResponse.AssetItem
        if (requestCode == 111 && resultCode == 11110000 && item != null) {
            supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MarketTabFragment>().firstOrNull { it.view != null }?.calendarFilter = item.toCalendarEvent()
        }
    }

    /**
     * The open drawer closes first, then the watchlist returns to the overview, and only then does
     * the default back action run.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout_dashboard)
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
            // From the watchlist, back returns to the overview before leaving the screen.
            watchlistOpen -> switchTab(0)
            else -> super.onBackPressed()
        }
    }

    /**
     * The three named observers are singleton objects that only log or ignore updates; the lambdas
     * below carry the state changes.
     */
    private fun observeViewModel() {
        viewModel.registerSnsTokenLiveData.observe(this, DeviceTokenObserver)
        viewModel.dashBoardTextLiveData.observe(this, StatusObserver)
        viewModel.newsLiveDataSource.observe(this, NewsObserver)
        // The push service answers with the endpoint, which is then registered for this user.
        viewModel.pushNotificationLiveData.observe(this) { response ->
            val service = response.data
            // Needs a successful status, a response body and a stored user id; the request pairs
            // the returned device token and endpoint with the "android" platform.
            if (response.status == ResourceStatus.SUCCESS && service != null && !TextUtils.isEmpty(preferenceHelper.getUserId())) {
                viewModel.registerSnsToken(
                    RegisterSNSTokenRequest(service.deviceToken, service.endpoint, "android", preferenceHelper.getUserId())
                )
            }
        }
        // A missing count counts as 0, and the badge is hidden unless the count is positive, so an
        // empty or failed body never shows a badge.
        viewModel.alertLiveDataSource.observe(this) { response ->
            if (response.status == ResourceStatus.SUCCESS) {
                val unviewed = response.data?.totalCount ?: 0
                val countView = findViewById<TextView>(R.id.text_dashboard_alert_count)
                countView.text = unviewed.toString()
                countView.visibility = if (unviewed > 0) View.VISIBLE else View.GONE
            }
        }
        // A null body or a null leverage value stores 0, so the Genie cards then open the
        // questionnaire.
        viewModel.portfolioTemplateLiveData.observe(this) { response ->
            if (response.status == ResourceStatus.SUCCESS) alertCount = response.data?.leverage ?: 0
        }
    }

    /**
     * Registers the stored device token with the push service; nothing is sent without one.
     */
    private fun registerDeviceToken() {
        // The empty-string default means a missing token is treated the same as a blank one;
        // TextUtils.isEmpty also returns true for null, so the !! below runs only on a non-empty
        // token.
        val token = preferenceHelper.getDeviceId("")
        if (!TextUtils.isEmpty(token)) {
            viewModel.registerPushNotification(PushNotificationServiceRequest("ANDROID", token!!))
        }
    }

    /**
     * Expects a non-null wrapper; it logs the returned message on success and ignores every other
     * status.
     */
    object DeviceTokenObserver: Observer<ResponseWrapper<RegisterSnsTokenModel>> {
        override fun onChanged(data: ResponseWrapper<RegisterSnsTokenModel>?) {
            when(data!!.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Device Token ${data.data?.message}")
                }
                else->{}
            }
        }
    }

    /**
     * Expects a non-null wrapper and logs the dashboard text only on success.
     */
    object StatusObserver : Observer<ResponseWrapper<DashBoardText>> {
        override fun onChanged(data: ResponseWrapper<DashBoardText>?) {
            when(data!!.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("${data.data?.text}")
                }
                else->{}
            }
        }
    }

    object NewsObserver : Observer<ResponseWrapper<List<NewsCategoryModel>>> {
        override fun onChanged(data: ResponseWrapper<List<NewsCategoryModel>>?) {
        }
    }


    /**
     * Forwards the event to the view's own onTouchEvent and always reports it as consumed, so no
     * other touch handling sees it.
     */
    object TouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            v!!.onTouchEvent(event)
            return true
        }
    }
}
