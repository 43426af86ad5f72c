/*
 * Shows two paged, filterable lists in one screen: corporate-action headlines and
 * economic-calendar events. Each list has its own adapter, page counter, loading flag and filter
 * fields (day range, from/to dates, countries or ticker). A reload helper clears the list, resets
 * the page to 0 and fetches page 0. The scroll listeners then fetch later pages with the same
 * filter until a page comes back empty. LiveData observers append each non-empty page, advance the
 * counter and toggle the no-data labels. The adapters must exist before any reload runs, because
 * every reload clears its adapter first.
 */
package com.quarilia.presentation.view.dashboard.market.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.dashboard.market.adapters.CorporateActionsAdapter
import com.quarilia.presentation.view.dashboard.market.adapters.EconomicCalendarAdapter
import com.quarilia.presentation.view.dashboard.market.calendar.filter.CorporateActionsFilterSheet
import com.quarilia.presentation.view.dashboard.market.calendar.filter.DayRange
import com.quarilia.presentation.view.dashboard.market.calendar.filter.EconomicCalendarFilterSheet
import com.quarilia.presentation.view.dashboard.market.calendar.filter.CountryDateQuery
import com.quarilia.presentation.view.dashboard.market.calendar.filter.DayRangeBottomSheet
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.text.ViewUtils
import soup.neumorphism.NeumorphCardView

/**
 * Two radio buttons switch between the corporate tab and the economic tab, and this class is the
 * click listener for both and for every other tappable view.
 */
class ViewAllCalendarActivity : BaseActivity<CalendarHeadlinesViewModel>(),
    View.OnClickListener {


    /**
     * Starts as a blank AssetItem and is replaced only when the launching intent carries an
     * "event_calendar" extra.
     */
    private lateinit var stockItem: AssetListResponse.AssetItem
    override fun getLayoutId(): Int {
        return R.layout.activity_view_all_calendar
    }

    /**
     * Both adapters are rebuilt each time their tab is selected, so the observers always append to
     * the adapter that is on screen when a response arrives.
     */
    lateinit var economicAdapter: EconomicCalendarAdapter
    lateinit var eventHeadlineAdapter: CorporateActionsAdapter
    /**
     * Index of the next page to request. It goes back to 0 on every reload and goes up only when a
     * page returns at least one item.
     */
    private var economicPageNo = 0
    private var eventPageNo = 0
    /**
     * True while a scroll-triggered page request is pending, so repeated scroll events at the
     * bottom do not send the same page twice; reload helpers do not set it.
     */
    private var economicLoading = false
    private var eventLoading = false

    companion object {
        /**
         * Builds the intent with no extras, so an activity started this way has no ticker and
         * opens the unfiltered corporate list.
         */
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                ViewAllCalendarActivity::class.java
            )
        }
    }

    /**
     * The order of steps matters: setupViews creates both adapters, which the later reloads clear,
     * and loadStockFromIntent must set eventTickerId before the ticker check decides which
     * corporate request goes out.
     */
    override fun initView() {
        economicPageNo = 0
        eventPageNo = 0
        hideActionBar()
        // Builds both tabs and ends on the economic tab, which starts the first economic request.
        setupViews()
        loadStockFromIntent()
        // A ticker from the intent limits the corporate list to that ticker. Otherwise all filters
        // are cleared and the default list is fetched. In both cases the request goes out even
        // though the economic tab is the one showing.
        if (!TextUtils.isEmpty(eventTickerId)) requestTickerEvents() else resetEventHeadlines()
        addEventScrollListener()
        addEconomicScrollListener()
    }

    /**
     * If the extra is present it must deserialize to an AssetItem with a non-null title, or the
     * cast or the !! throws.
     */
    private fun loadStockFromIntent() {
        stockItem = AssetListResponse.AssetItem()
        if (intent.hasExtra("event_calendar")) {
            stockItem = intent.getSerializableExtra("event_calendar") as AssetListResponse.AssetItem
            eventTickerId = stockItem.title!!
        }
    }

    /**
     * Shows the corporate container and hides the economic one, then attaches a fresh vertical
     * adapter to the corporate list.
     */
    private fun setupCorporateAdapter() {
        findViewById<View>(R.id.ll_economic_calendar).visibility = View.GONE
        findViewById<View>(R.id.ll_corporate).visibility = View.VISIBLE
        val corporateActionrecyclerView = findViewById<RecyclerView>(R.id.rv_corporate_action).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // On a tapped row, stock detail opens with a new AssetItem. Its title is the row's
        // exchange value, its subtitle is fixed to "BSE" and its source tag is "active_stocks".
        eventHeadlineAdapter = CorporateActionsAdapter(corporateActionrecyclerView.context) { item: MarketSummary ->
            run {
                val bundle = Bundle().apply {
                    putString("From", "active_stocks")
                    val assetItem = AssetListResponse.AssetItem()
                    assetItem.title = item.exchange
                    assetItem.subtitle = "BSE"
                    putSerializable("StockDetails", assetItem)
                }
                navigator.openStockDetail(activityContext, bundle)
            }
        }
        corporateActionrecyclerView.adapter = eventHeadlineAdapter
    }

    /**
     * Mirror of setupCorporateAdapter for the economic list. It shows the economic container and
     * hides the corporate one.
     */
    private fun setupEconomicAdapter() {
        findViewById<View>(R.id.ll_economic_calendar).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_corporate).visibility = View.GONE
        val economicrecyclerView =
            findViewById<RecyclerView>(R.id.rv_economic_calendar).apply {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        economicAdapter = EconomicCalendarAdapter(economicrecyclerView.context)
        economicrecyclerView.adapter = economicAdapter
    }

    /**
     * Attached once in initView. The listener stays valid across tab switches because the
     * RecyclerView is kept and only its adapter is swapped.
     */
    private fun addEconomicScrollListener() {
        findViewById<RecyclerView>(R.id.rv_economic_calendar).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                //cannot scroll vertically: load the next page
                if (dy > 0 && !economicLoading && !findViewById<RecyclerView>(R.id.rv_economic_calendar).canScrollVertically(1)) {
                    // Branch order must match the reload helpers so later pages repeat the first
                    // page's filter: day range wins over dates, and dates win over chosen
                    // countries. Day-range paging uses allCountries, as reloadEconomicByDay does.
                    // A scroll event at the bottom requests the current page only when no page is
                    // pending.
                    economicLoading = true
                    // Example: pages 0 and 1 each returned items, so economicPageNo is 2 and the
                    // next bottom scroll requests page 2 with the same filter.
                    when {
                        !TextUtils.isEmpty(economicDayRange) -> viewModel.fetchEconomicCalendar(
                            createEconomicRequest(
                                allCountries, economicDayRange, "", "", economicPageNo, 50
                            )
                        )
                        !TextUtils.isEmpty(economicFrom) -> viewModel.fetchEconomicCalendar(
                            createEconomicRequest(
                                countryNames, "", economicFrom, economicTo, economicPageNo, 50
                            )
                        )
                        countryNames.isNotEmpty() -> viewModel.fetchEconomicCalendar(
                            createEconomicRequest(
                                countryNames,
                                "",
                                "",
                                "",
                                economicPageNo,
                                50
                            )
                        )
                        else -> viewModel.fetchEconomicCalendar(
                            createEconomicRequest(
                                allCountries,
                                "",
                                "",
                                "",
                                economicPageNo,
                                50
                            )
                        )
                    }
                }
            }
        })
    }


    /**
     * Corporate paging, parallel to addEconomicScrollListener but keyed by ticker id, day range
     * and dates.
     */
    private fun addEventScrollListener() {
        findViewById<RecyclerView>(R.id.rv_corporate_action).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                //cannot scroll vertically: load the next page
                if (dy > 0 && !eventLoading && !findViewById<RecyclerView>(R.id.rv_corporate_action).canScrollVertically(1)) {
                    // Cleared by either observer branch or by hideLoading. Until then further
                    // bottom scrolls are ignored.
                    eventLoading = true

                    // Ticker wins over day range, and day range wins over dates. The filter sheet
                    // always clears the ticker and sets only one of day range or dates, so this
                    // order repeats whatever page 0 was fetched with.
                    when {
                        !TextUtils.isEmpty(eventTickerId) -> {
                            AppLogger.logInfo("Ticker Id Request")
                            viewModel.fetchEventHeadlines(
                                createEventRequest(
                                    eventTickerId, "", "", "", eventPageNo, 50
                                )
                            )
                        }
                        !TextUtils.isEmpty(eventDayRange) -> {
                            AppLogger.logInfo("Day Range Request")
                            viewModel.fetchEventHeadlines(
                                createEventRequest(
                                    "", eventDayRange, "", "", eventPageNo, 50
                                )
                            )
                        }
                        !TextUtils.isEmpty(eventFrom) -> {
                            AppLogger.logInfo("From/To Request")
                            viewModel.fetchEventHeadlines(
                                createEventRequest(
                                    "", "", eventFrom, eventTo, eventPageNo, 50
                                )
                            )
                        }
                        else -> {
                            AppLogger.logInfo("Default Request")
                            viewModel.fetchEventHeadlines(
                                createEventRequest(
                                    "", "", "", "", eventPageNo, 50
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Like resetEventHeadlines but keeps eventTickerId, so the scroll listener takes the ticker
     * branch for later pages.
     */
    private fun requestTickerEvents() {
        eventHeadlineAdapter.clearItems()
        eventFrom = ""
        eventDayRange = ""
        eventTo = ""
        eventPageNo = 0
        viewModel.fetchEventHeadlines(
            createEventRequest(
                eventTickerId, "", "", "", eventPageNo, 50
            )
        )
    }

    /**
     * Sets the views up as if the corporate tab were chosen, then builds both adapters, wires all
     * click listeners and finally clicks the economic button. The listener must be set before
     * performClick for the click to reach onClick.
     */
    private fun setupViews() {
        ViewUtils.setOneToManyRadioSelector(
            findViewById<AppCompatRadioButton>(R.id.rd_corporate_action),
            arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(R.id.rd_economic_calendar)),
            QuariLiaApplication.getInstance().getAuthToken()
        )
        findViewById<RelativeLayout>(R.id.rl_spinner_eco_calendar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_company).visibility =
            View.VISIBLE
        preferenceHelper.saveSessionSelection("corporate_action")
        findViewById<View>(R.id.ll_corporate).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_economic_calendar).visibility = View.GONE
        // Both adapters must exist before performClick below and the event request in initView,
        // because both clear an adapter first.
        setupEconomicAdapter()
        setupCorporateAdapter()
        findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.button_filter).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.button_filter_eco).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.rd_corporate_action).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.rd_economic_calendar).setOnClickListener(this)
        findViewById<NeumorphCardView>(R.id.ll_search_company)
            .setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_spinner_eco_calendar).setOnClickListener(this)
        // Runs onClick's economic branch right away. That branch resets the economic filters,
        // requests page 0 and saves "economic_calendar" over the "corporate_action" selection
        // saved above.
        findViewById<AppCompatRadioButton>(R.id.rd_economic_calendar).performClick()
    }

    /**
     * Observers are bound to this activity's lifecycle, so responses are delivered only while it
     * is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEventHeadlines()
        observeEconomicCalendar()
    }


    // A failed page reaches neither list observer, only the loader's end, so the next scroll to
    // the bottom may ask for it again.
    override fun hideLoading() {
        economicLoading = false
        eventLoading = false
        super.hideLoading()
    }

    /**
     * SUCCESS with items appends them and advances the page. SUCCESS with no items on page 0 shows
     * the economic no-data label. An empty later page changes nothing, so the counter stays and
     * the next bottom scroll asks for that page again. ERROR shows a toast and the economic
     * no-data label. Other statuses are ignored.
     */
    private fun observeEconomicCalendar() {
        viewModel.economicCalendarLiveData.observe(
            this,
            { response: ResponseWrapper<List<EconomicEvent>> ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        economicLoading = false
                        // data must be non-null on SUCCESS, or !! throws. The list must also be an
                        // ArrayList at runtime for the cast below.
                        if (response.data!!.isNotEmpty()) {
                            AppLogger.logInfo("Success")
                            economicPageNo++
                            economicAdapter.addItems(response.data as ArrayList<EconomicEvent>)
                            ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available))
                            ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available_economic))
                        }
                        // Runs after the increment above, so a non-empty first page has already
                        // moved the counter to 1 and cannot show the label.
                        if (response.data!!.isEmpty() && economicPageNo == 0) {
                            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.tv_no_data_available_economic))
                            ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available))
                        }
                    }
                    // The no-data label is shown even when earlier pages are already listed.
                    ResourceStatus.ERROR -> {
                        economicLoading = false
                        ViewUtils.showLongToast(this, response.message.toString())
                        ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.tv_no_data_available_economic))
                        ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available))
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * Same handling as observeEconomicCalendar, but for the corporate list, its page counter and
     * the corporate no-data label.
     */
    private fun observeEventHeadlines() {
        viewModel.eventHeadlinesLiveData.observe(
            this,
            { response: ResponseWrapper<List<MarketSummary>> ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        eventLoading = false
                        if (response.data!!.isNotEmpty()) {
                            AppLogger.logInfo("Success")
                            eventPageNo++
                            eventHeadlineAdapter.addItems(response.data as ArrayList<MarketSummary>)
                            ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available))
                            ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available_economic))
                        }
                        // Example: a ticker with no headlines returns an empty page 0, so
                        // eventPageNo stays 0 and the corporate no-data label appears.
                        if (response.data!!.isEmpty() && eventPageNo == 0) {
                            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.tv_no_data_available))
                            ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available_economic))
                        }
                    }
                    ResourceStatus.ERROR -> {
                        eventLoading = false
                        ViewUtils.showLongToast(this, response.message.toString())
                        ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.tv_no_data_available))
                        ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.tv_no_data_available_economic))
                    }
                    else -> {
                    }
                }
            })
    }


    /**
     * Countries chosen in the economic filter sheet. They are sent with dates or alone, but never
     * with a day range.
     */
    val countryNames = ArrayList<String>()
    /**
     * Country list sent whenever no countries are chosen or a day range is active.
     */
    val allCountries = ArrayList<String>()
    var eventFrom = ""
    var eventTo = ""
    /**
     * Fallback dates used when the filter sheet returns an incomplete date pair, and the dates
     * sent on an economic tab reset.
     */
    val savedEconomicFrom = ""
    val savedEconomicTo = ""
    /**
     * Set from the intent's asset title. Cleared by the corporate filter sheet and by switching to
     * the corporate tab, so the ticker filter lasts only until one of those happens.
     */
    var eventTickerId = ""

    /**
     * economicFrom and economicTo are set together from the filter sheet. economicDayRange comes
     * from the day-range sheet, and its reload clears the dates.
     */
    var economicFrom = ""
    var economicTo = ""
    var economicDayRange = ""
    var eventDayRange = ""

    /**
     * Request code 1234 with RESULT_OK passes RESULT_OK on to this activity's caller and closes
     * it. Request code 111 closes the activity only for result code 1001. Any other combination is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (requestCode == 111) {
            if (resultCode == 1001) {
                finish()
            }
        }
    }

    /**
     * Callers pass empty strings for the filters they do not use. Every call in this class uses a
     * page size of 50.
     */
    private fun createEventRequest(
        tickerId: String,
        dayRange: String,
        from: String,
        to: String,
        pageNo: Int,
        pageSize: Int
    ) = EventHeadLinesRequest().also {
        it.tickerId = tickerId
        it.dayRange = dayRange
        it.from = from
        it.to = to
        it.pageNo = pageNo
        it.pageSize = pageSize
    }

    /**
     * A null view or an unlisted id falls through to the empty else branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ic_back -> {
                onBackPressed()
            }
            R.id.ll_search_company -> {
                AppLogger.logInfo("Search")
                val bundle = bundleOf(Pair("From", "calendar_search"))
                navigator.openSearch(this, bundle)
            }
            R.id.button_filter_eco -> {
                preferenceHelper.getClientId("").toString()
                // The sheet receives the current countries and dates. Its selection is written to
                // the fields first, and the reload runs from onSheetShown.
                EconomicCalendarFilterSheet
                    .create(object : ObjectDialogListener {
                        override fun onObjectSelected(position: Int, data: Any) {
                            // The country list is replaced, not merged. Dates are taken only when
                            // both ends are non-empty, so a half-filled range falls back to the
                            // saved dates.
                            if (data is CountryDateQuery) {
                                countryNames.clear()
                                countryNames.addAll(data.countryLists)
                                if (!TextUtils.isEmpty(data.from) && !TextUtils.isEmpty(data.to)) {
                                    economicFrom = data.from
                                    economicTo = data.to
                                } else {
                                    economicFrom = savedEconomicFrom
                                    economicTo = savedEconomicTo
                                }
                            }
                        }

                        // Dismisses the sheet and reloads page 0 with whatever countryNames,
                        // economicFrom and economicTo hold at this moment.
                        override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                            bottomSheet.dismiss()
                            reloadEconomicByCountries()
                        }
                    }, countryNames, economicFrom, economicTo)
                    .show(supportFragmentManager, "")
            }
            R.id.button_filter -> {
                preferenceHelper.getClientId("").toString()
                // The sheet receives the current day range and dates. A DayRange selection sets
                // either dates or a day range, never both, and always drops the ticker.
                CorporateActionsFilterSheet
                    .newInstance(object : ObjectDialogListener {
                        override fun onObjectSelected(position: Int, data: Any) {
                            if (data is DayRange) {
                                // Example: from and to both filled gives date paging with an empty
                                // day range. If either end is empty, data.dayRange is used and
                                // both dates are cleared.
                                if (!TextUtils.isEmpty(data.from) && !TextUtils.isEmpty(data.to)) {
                                    eventFrom = data.from
                                    eventTo = data.to
                                    eventDayRange = ""
                                    eventTickerId = ""
                                } else {
                                    eventFrom = ""
                                    eventTo = ""
                                    eventDayRange = data.dayRange
                                    eventTickerId = ""
                                }
                            }
                        }

                        // Dismisses the sheet and refetches page 0 with the fields set in
                        // onObjectSelected.
                        override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                            bottomSheet.dismiss()
                            resetEventHeadlinesWithFilter()
                        }
                    }, eventDayRange, eventFrom, eventTo)
                    .show(supportFragmentManager, "")
            }
            // resetEventHeadlines clears the old adapter and sends the request before
            // setupCorporateAdapter replaces it. The response still lands in the new adapter,
            // because the observer reads the field when it runs. Switching tabs also drops any
            // ticker taken from the intent.
            R.id.rd_corporate_action -> {
                resetEventHeadlines()
                setupCorporateAdapter()
                findViewById<AppCompatRadioButton>(R.id.rd_economic_calendar).backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.toggle_unselected))
                findViewById<AppCompatRadioButton>(R.id.rd_corporate_action).backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.montserrat_bold))
                findViewById<RelativeLayout>(R.id.rl_spinner_eco_calendar).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_search_company).visibility =
                    View.VISIBLE
                preferenceHelper.saveSessionSelection("corporate_action")
                findViewById<View>(R.id.ll_corporate).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_economic_calendar).visibility = View.GONE
            }
            // Each switch to this tab discards the day range, dates and countries and refetches
            // from page 0. The day label text is not reset here.
            R.id.rd_economic_calendar -> {
                resetEconomicWithFilter()
                setupEconomicAdapter()
                findViewById<AppCompatRadioButton>(R.id.rd_corporate_action).backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.toggle_unselected))
                findViewById<AppCompatRadioButton>(R.id.rd_economic_calendar).backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.montserrat_bold))
                findViewById<RelativeLayout>(R.id.rl_spinner_eco_calendar).visibility =
                    View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_search_company).visibility =
                    View.GONE
                preferenceHelper.saveSessionSelection("economic_calendar")
                findViewById<View>(R.id.ll_corporate).visibility = View.GONE
                findViewById<View>(R.id.ll_economic_calendar).visibility = View.VISIBLE
            }
            R.id.rl_spinner_eco_calendar -> {
                // A non-empty message becomes the day range shown on the label. An empty one
                // clears the day range, dates and countries and puts "Select" back on the label.
                DayRangeBottomSheet.newInstance(object : MessageDialogListener {
                    override fun onMessageSelected(message: String) {
                        if (!TextUtils.isEmpty(message)) {
                            findViewById<TextView>(R.id.text_eco_calendar_day).text = message
                            economicDayRange = message
                            AppLogger.logDebug("btm_sheet: $message")
                        } else {
                            findViewById<TextView>(R.id.text_eco_calendar_day).text = "Select"
                            economicDayRange = ""
                            economicFrom = ""
                            economicTo = ""
                            countryNames.clear()

                            AppLogger.logDebug("btm_sheet: $message")
                        }
                    }

                    // Dismisses the sheet and reloads page 0 by day range, keeping the chosen
                    // countries in place.
                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                        bottomSheet.dismiss()
                        reloadEconomicByDay()
                    }
                }).show(supportFragmentManager, "eco_calendar")
            }
            else -> {
            }
        }
    }


    /**
     * Sends the filter fields as they are, with an empty ticker. This matches the non-ticker
     * branches of the scroll listener, because the sheet sets only one of day range or dates.
     */
    private fun resetEventHeadlinesWithFilter() {
        eventHeadlineAdapter.clearItems()
        eventPageNo = 0
        viewModel.fetchEventHeadlines(
            createEventRequest(
                "", eventDayRange, eventFrom, eventTo, eventPageNo, 50
            )
        )
    }

    /**
     * Clears the day range, dates and chosen countries so later pages take the default scroll
     * branch, then requests page 0 for allCountries with the saved dates.
     */
    private fun resetEconomicWithFilter() {
        economicAdapter.clearItems()
        economicPageNo = 0
        economicDayRange = ""
        countryNames.clear()
        economicTo = ""
        economicFrom = ""
        viewModel.fetchEconomicCalendar(
            createEconomicRequest(
                allCountries,
                "",
                savedEconomicFrom,
                savedEconomicTo,
                economicPageNo,
                50
            )
        )
    }

    /**
     * Economic counterpart of createEventRequest. The list object itself is passed on, whether
     * countryNames or allCountries.
     */
    private fun createEconomicRequest(
        countries: ArrayList<String>,
        dayRange: String,
        from: String,
        to: String,
        pageNo: Int,
        pageSize: Int
    ) = EconomicCalendarRequest().also {
        it.countryName = countries
        it.dayRange = dayRange
        it.from = from
        it.to = to
        it.pageNo = pageNo
        it.pageSize = pageSize
    }

    /**
     * Clears every corporate filter, the ticker included, so this request and all later scroll
     * pages take the default branch.
     */
    private fun resetEventHeadlines() {
        eventHeadlineAdapter.clearItems()
        eventTickerId = ""
        eventDayRange = ""
        eventFrom = ""
        eventTo = ""
        eventPageNo = 0
        viewModel.fetchEventHeadlines(
            createEventRequest(
                "", "", "", "", eventPageNo, 50
            )
        )
    }

    /**
     * Clears the dates so the scroll listener's day-range branch, or its default when the range is
     * empty, matches this page 0. The request uses allCountries even when countries are chosen.
     */
    private fun reloadEconomicByDay() {
        economicAdapter.clearItems()
        economicPageNo = 0
        economicFrom = ""
        economicTo = ""
        viewModel.fetchEconomicCalendar(
            createEconomicRequest(
                allCountries,
                economicDayRange,
                "",
                "",
                economicPageNo,
                50
            )
        )
    }

    /**
     * Clears the day range so later pages take the dates branch or the countries branch. When no
     * dates are set and countryNames is empty, this page 0 sends the empty countryNames while
     * later pages send allCountries.
     */
    private fun reloadEconomicByCountries() {
        economicAdapter.clearItems()
        economicPageNo = 0
        economicDayRange = ""
        viewModel.fetchEconomicCalendar(
            createEconomicRequest(
                countryNames,
                "",
                economicFrom,
                economicTo,
                economicPageNo,
                50
            )
        )
    }
}
