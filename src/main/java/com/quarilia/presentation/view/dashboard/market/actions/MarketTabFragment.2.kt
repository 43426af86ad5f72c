package com.quarilia.presentation.view.dashboard.market.actions

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.quarilia.R
import com.quarilia.data.cloud.request.LiveMintNewsRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.cloud.request.calendar.HomeNewCorporateActionsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.Status
import com.quarilia.presentation.view.dashboard.market.EventHeadlinesModel
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicListmodel
import com.quarilia.presentation.view.dashboard.market.calendar.model.SearchSelectedItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.nestedViewsAdapter.corporateactionsmodels.NewCorporateActionsModel
import com.quarilia.presentation.view.dashboard.news2.model.NewsDataModel
import kotlinx.android.synthetic.main.fragment_market_tab.*

class MarketTabFragment : BaseFragment<MarketViewModel>() {

    override val layoutId: Int get() = R.layout.fragment_market_tab

    var exchange: String = "BSE"

    // Insertion order is kept; replacing an existing key leaves that section in its original
    // position, so observer updates never reorder sections.
    private var sectionMap = linkedMapOf<String, MfUnitPassbookApi>()
    lateinit var mIndicesList: ArrayList<MarketIndiceDetailsModel>
    var pendingIndexCount = 0

    var economicCalendarList = arrayListOf<EconomicListmodel>()
    var eventHeadlinesList = arrayListOf<EventHeadlinesModel>()
    lateinit var mNewCorporateActionsModel: NewCorporateActionsModel
    var calendarFilter: SearchSelectedItem = SearchSelectedItem()
        set(item) {
            field = item
            // Reading the lateinit before initView assigns it would throw, so until then a new
            // filter is only stored and is picked up by the next calendar rebuild.
            if (this::mNewCorporateActionsModel.isInitialized) {
                sectionMap[MarketSectionType.CALENDER.name] = MfUnitPassbookApi(
                    CalendarModel(
                        economicCalendarList,
                        eventHeadlinesList,
                        mNewCorporateActionsModel,
                        field
                    )
                )
                submitSections(sectionMap)
            }
        }

    var countryNames = ArrayList<String>()
    var selectedTicker: String? = null
    var searchQuery: String? = null
    var fromDate = ""
    var toDate = ""
    var selectedSector: String? = null
    var selectedIndex: String? = null

    private fun buildEconomicCalendarRequest(
        countryNames: ArrayList<String>,
        dayRange: String,
        fromDate: String,
        toDate: String,
        pageNo: Int,
        pageSize: Int
    ): EconomicCalendarRequest {
        return EconomicCalendarRequest().apply {
            setCountryName(countryNames)
            setDayRange(dayRange)
            setFrom(fromDate)
            setTo(toDate)
            setPageNo(pageNo)
            setPageSize(pageSize)
        }
    }

    private fun buildEventHeadlinesRequest(
        tickerId: String,
        dayRange: String,
        fromDate: String,
        toDate: String,
        pageNo: Int,
        pageSize: Int
    ): EventHeadLinesRequest {
        return EventHeadLinesRequest().apply {
            setTickerId(tickerId)
            setDayRange(dayRange)
            setFrom(fromDate)
            setTo(toDate)
            setPageNo(pageNo)
            setPageSize(pageSize)
        }
    }

    private fun currentThemeName(): String {
        // Any unrecognised or missing theme value maps to "blue".
        return when (preferenceHelper.theme) {
            "LightTheme" -> "light"
            "DarkTheme" -> "dark"
            else -> "blue"
        }
    }

    private fun loadIndexChart(indice: MarketIndiceDetailsModel) {
        // Indices with a null or empty tickerId request no chart, so nothing decrements the
        // counter for them.
        indice.tickerId?.takeUnless { it.isNullOrEmpty() }?.let { tickerId ->
            viewModel.loadLineChart("1D", tickerId, exchange)
        }
    }

    private fun openNewsCategory(category: String) {
        val bundle = Bundle().apply {
            putString("NewsCategory", category)
        }
        navigator.openCategoryNewsViewAll(context, bundle)
    }

    private fun buildCorporateActionsRequest(
        tickerId: String?,
        type: ArrayList<String>?,
        fromDate: String?,
        toDate: String?,
        pageNo: Int,
        pageSize: Int,
        isHomePage: Boolean
    ): HomeNewCorporateActionsRequest {
        return HomeNewCorporateActionsRequest().apply {
            setTickerId(tickerId)
            setType(type)
            setFromDate(fromDate)
            setToDate(toDate)
            setPageNo(pageNo)
            setPageSize(pageSize)
            setHomePage(isHomePage)
        }
    }

    fun setLoading(isLoading: Boolean) {
    }

    override fun onAttach(context: android.content.Context) {
        // The screen view is logged before super.onAttach runs.
        utils.logScreenView(utils.markets, MarketTabFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun initView() {
        mNewCorporateActionsModel = NewCorporateActionsModel()
        exchange = "BSE"
        viewModel.loadMarketViewAll(exchange, 0, 10)
        viewModel.loadHighLow52Week(exchange, 0, 10)
        viewModel.loadGainers(exchange, 0, 10)
        viewModel.loadPriceShockers(exchange, 0, 10)
        viewModel.loadVolumeShockers(exchange, 0, 10)
        viewModel.loadIndices(true)
        // Small first pages: 5 calendar events, 5 headlines, 3 corporate actions and 4 news items,
        // and 10 rows for each market list.
        viewModel.loadEconomicCalendar(buildEconomicCalendarRequest(countryNames, "", fromDate, toDate, 0, 5))
        viewModel.loadEventHeadlines(buildEventHeadlinesRequest("", "", fromDate, toDate, 0, 5))
        viewModel.loadCorporateActions(buildCorporateActionsRequest(null, null, null, null, 0, 3, true))
        viewModel.loadMainNews(NewsRequest(0, 4, "markets"))
        // This runs after the load calls, and any section stored in the old map before this
        // assignment is lost.
        sectionMap = createDefaultSections()

        // Any theme other than DarkTheme or LightTheme falls through to the dark dot colour with
        // the game gradient background.
        if (preferenceHelper.theme == "DarkTheme") {
            swipe_market.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_market.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorDarkGradientEnd
                )
            )
        } else if (preferenceHelper.theme == "LightTheme") {
            swipe_market.setColorSchemeResources(R.color.colorSelectedDot)
            swipe_market.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorGradientEnd
                )
            )
        } else {
            swipe_market.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_market.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorGameGradientEnd
                )
            )
        }

        // The spinner is hidden at once, not when data arrives. Refresh repeats the initView
        // loads, but it asks for news through loadNews, not loadMainNews.
        swipe_market.setOnRefreshListener {
            swipe_market.isRefreshing = false
            viewModel.loadIndices(true)
            viewModel.loadNews(LiveMintNewsRequest(0, 3, 1))
            viewModel.loadMarketViewAll(exchange, 0, 10)
            viewModel.loadHighLow52Week(exchange, 0, 10)
            viewModel.loadGainers(exchange, 0, 10)
            viewModel.loadPriceShockers(exchange, 0, 10)
            viewModel.loadVolumeShockers(exchange, 0, 10)
            viewModel.loadIndices(true)
            viewModel.loadEconomicCalendar(buildEconomicCalendarRequest(countryNames, "", fromDate, toDate, 0, 5))
            viewModel.loadEventHeadlines(buildEventHeadlinesRequest("", "", fromDate, toDate, 0, 5))
            viewModel.loadCorporateActions(buildCorporateActionsRequest(null, null, null, null, 0, 3, true))
        }
    }

    private fun observeViewModel() {
        viewModel.marketViewAllLive.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        if (it.isNotEmpty()) {
                            // The gainers observer writes the same MARKET key, so whichever
                            // response arrives last is shown. This one ignores an empty list,
                            // while gainers stores it anyway.
                            sectionMap[MarketSectionType.MARKET.name] = MfUnitPassbookApi(it)
                            submitSections(sectionMap)
                        }
                    }
                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
            }
        }

        viewModel.indicesLive.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        // Each success replaces the list and resets the counter to its size; with
                        // 3 indices, three matching chart responses bring it to 0 and publish the
                        // INDEX section.
                        mIndicesList = it as ArrayList<MarketIndiceDetailsModel>
                        pendingIndexCount = it.size
                        it.forEach { indice ->
                            loadIndexChart(indice)
                        }
                    }
                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
            }
        }

        viewModel.gainersLive.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        sectionMap[MarketSectionType.MARKET.name] = MfUnitPassbookApi(it)
                        submitSections(sectionMap)
                    }
                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
            }
        }

        viewModel.highLow52WeekLive.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        sectionMap[MarketSectionType.HIGH_LOW_52WK.name] = MfUnitPassbookApi(it)
                        submitSections(sectionMap)
                    }
                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
            }
        }

        viewModel.gainerLooserLive.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        sectionMap[MarketSectionType.GAINER_LOOSER.name] = MfUnitPassbookApi(it)
                        submitSections(sectionMap)
                    }
                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
            }
        }

        viewModel.priceShockersData.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        sectionMap[MarketSectionType.PRICE_SHOCKER.name] = MfUnitPassbookApi(it)
                        submitSections(sectionMap)
                    }
                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
            }
        }

        viewModel.loosersData.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        sectionMap[MarketSectionType.VOLUME_SHOCKER.name] = MfUnitPassbookApi(it)
                        submitSections(sectionMap)
                    }
                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
            }
        }

        viewModel.calendarLive.observe(this) { response ->
            economicCalendarList = response.data as ArrayList<EconomicListmodel>
            // Each calendar source rebuilds the whole CalendarModel from the current values of all
            // three, so the responses may arrive in any order.
            sectionMap[MarketSectionType.CALENDER.name] = MfUnitPassbookApi(
                CalendarModel(
                    economicCalendarList,
                    eventHeadlinesList,
                    mNewCorporateActionsModel,
                    calendarFilter
                )
            )
            submitSections(sectionMap)
        }

        viewModel.marketHeadlinesLive.observe(this) { response ->
            eventHeadlinesList = response.data as ArrayList<EventHeadlinesModel>
            sectionMap[MarketSectionType.CALENDER.name] = MfUnitPassbookApi(
                CalendarModel(
                    economicCalendarList,
                    eventHeadlinesList,
                    mNewCorporateActionsModel,
                    calendarFilter
                )
            )
            submitSections(sectionMap)
        }

        viewModel.corporateActionsData.observe(this) { response ->
            mNewCorporateActionsModel = response.data as NewCorporateActionsModel
            sectionMap[MarketSectionType.CALENDER.name] = MfUnitPassbookApi(
                CalendarModel(
                    economicCalendarList,
                    eventHeadlinesList,
                    mNewCorporateActionsModel,
                    calendarFilter
                )
            )
            submitSections(sectionMap)
        }

        viewModel.news2Live.observe(this) { response ->
            sectionMap[MarketSectionType.NEWS.name] = MfUnitPassbookApi(
                response.data as ArrayList<NewsDataModel>
            )
            val listSection = sectionMap[MarketSectionType.MARKET.name]
            // News is submitted only once the MARKET entry carries non-null listData; otherwise it
            // waits in the map for the next submission.
            if (listSection?.listData != null) {
                submitSections(sectionMap)
            }
        }

        // Charts are requested only from mIndicesList entries, so a chart response implies the
        // list is already assigned.
        viewModel.stockLineChartLive.observe(this) { response ->
            mIndicesList.forEach { summary ->
                if (summary.tickerId == response.data?.tickerId) {
                    summary.lineChart = response.data
                    // A response decrements once for every entry sharing its tickerId.
                    pendingIndexCount--
                }
            }
            // The index section is published once every index has received its chart
            if (pendingIndexCount <= 0) {
                sectionMap[MarketSectionType.INDEX.name] = MfUnitPassbookApi(mIndicesList)
                val listSection = sectionMap[MarketSectionType.MARKET.name]
                // Same condition as for news: the INDEX section stays in the map until the MARKET
                // entry has listData.
                if (listSection?.listData != null) {
                    submitSections(sectionMap)
                }
            }
        }
    }

    private fun submitSections(sections: LinkedHashMap<String, MfUnitPassbookApi>) {
        recycel_patf.withModels {
            sectionsBuilder(sections)
        }
    }

    fun createDefaultSections(): LinkedHashMap<String, MfUnitPassbookApi> {
        val map = linkedMapOf<String, MfUnitPassbookApi>()
        // Keys are written with toString() here but with .name in the observers; the two must
        // produce the same string, or updates would add new entries instead of replacing these
        // placeholders.
        map[MarketSectionType.INDEX.toString()] = MfUnitPassbookApi(Unit, true)
        map[MarketSectionType.SWITCH.toString()] = MfUnitPassbookApi(Unit, true)
        map[MarketSectionType.MARKET.toString()] = MfUnitPassbookApi(Unit, true)
        map[MarketSectionType.HIGH_LOW_52WK.toString()] = MfUnitPassbookApi(Unit, true)
        map[MarketSectionType.GAINER_LOOSER.toString()] = MfUnitPassbookApi(Unit, true)
        map[MarketSectionType.PRICE_SHOCKER.toString()] = MfUnitPassbookApi(Unit, true)
        map[MarketSectionType.VOLUME_SHOCKER.toString()] = MfUnitPassbookApi(Unit, true)
        map[MarketSectionType.CALENDER.toString()] = MfUnitPassbookApi(
            CalendarModel(
                arrayListOf(),
                arrayListOf(),
                NewCorporateActionsModel(),
                SearchSelectedItem()
            ), true
        )
        // SWITCH already exists, so this put keeps its earlier second position; moving the section
        // means moving the first put.
        map[MarketSectionType.SWITCH.toString()] = MfUnitPassbookApi(Unit, true)
        return map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered in onCreate with the fragment as lifecycle owner. That
        // registers them once per fragment instance, not once per view.
        observeViewModel()
    }
}
