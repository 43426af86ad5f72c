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
import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioNews2Model_
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.ActiveStocksModel_
import com.quarilia.presentation.view.dashboard.market.corporateactions.ActiveStocksView
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.BseGraphModel_
import com.quarilia.presentation.view.dashboard.market.corporateactions.CorporateActionsCalendarView
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.FiftyTwoWeekLowModel_
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.HighLow52WeekModel_
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.MarketViewNseBseModel_
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.MarketViewPriceShockerModel_
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewsCalendarModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.MarketViewsCalendarModel_
import com.quarilia.presentation.view.dashboard.market.corporateactions.PriceShockerView
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.TopGainersLosersModel_
import com.quarilia.presentation.view.dashboard.market.corporateactions.TopGainersView
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.TopLoserLayoutModel_
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.views.VolumeShockerModel_
import com.quarilia.presentation.view.dashboard.market.corporateactions.VolumeShockerView
import com.quarilia.presentation.view.dashboard.market.corporateactions.Week52HighLowView
import com.quarilia.presentation.view.dashboard.market.corporateactions.Week52LowView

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

    /**
     * Builds one block of models per map entry, in the map's insertion order. Keys matching no
     * constant below add nothing.
     */
    private inner class MarketSectionsBuilder(private val sectionMap: LinkedHashMap<String, MfUnitPassbookApi>) : Function1<EpoxyController, Unit> {
        override fun invoke(controller: EpoxyController) {
            buildSections(controller)
        }

        private fun buildSections(controller: EpoxyController) {
            // Section order on screen follows the LinkedHashMap's insertion order, not the order
            // of the branches below.
            for (sectionEntry in sectionMap) {
                when (sectionEntry.key) {
                    // Keys are compared with the constant's toString(), which for this enum is its
                    // declared name.
                    MarketSectionType.INDEX.toString() -> {
                        BseGraphModel_().apply {
                            // Epoxy tells models apart by id across rebuilds, so the fixed ids 0
                            // to 10 used across these sections must stay distinct.
                            id(0)
                            onGraphClick(IndiceDetailAction(sectionEntry, this@MarketSectionsBuilder, controller))
                            // The safe cast passes null when the data is not an ArrayList, so the
                            // graph model must handle a null list.
                            stockIndicesList(sectionEntry.value.data as? ArrayList<StockIndicesItem>)
                        }.addTo(controller)
                    }

                    MarketSectionType.MARKET.toString() -> {
                        // The NSE/BSE header model is added for any List, even an empty one. Only
                        // the active-stocks card below depends on the content.
                        if (sectionEntry.value.data is List<*>) {
                            var activeStocksList = arrayListOf<MarketStockItem>()
                            // Only the first element's type is checked. A non-empty list whose
                            // first item is not a MarketStockItem leaves the active-stocks list
                            // empty.
                            if (sectionEntry.value.data is List<*> && (sectionEntry.value.data as List<*>).size > 0 && (sectionEntry.value.data as List<*>)[0] is MarketStockItem) {
                                activeStocksList = sectionEntry.value.data as ArrayList<MarketStockItem>
                            }
                            MarketViewNseBseModel_().apply {
                                setLoading(true)
                                id(1)
                                tipsClick(MarketSheetClickThree(this, this@MarketSectionsBuilder, controller))
                                withExtras(SwitchStateAction(this, this@MarketSectionsBuilder, controller))
                            }.addTo(controller)

                            // The active-stocks card is skipped when the list is empty, leaving
                            // just the header.
                            if (activeStocksList.size > 0) {
                                ActiveStocksModel_().apply {
                                    id(2)
                                    // This runs each time the controller rebuilds with this
                                    // section present, so the screen view is logged once per
                                    // build, not once per visit.
                                    getScreenTracker().logScreenView(getScreenTracker().marketsActiveStocks, ActiveStocksView::class.java.simpleName)
                                    // Wraps the whole list as a single element. For example, five
                                    // stocks give a list of size 1 whose only entry holds all
                                    // five.
                                    val items = arrayListOf(activeStocksList)
                                    activeStocks(items)
                                    activeStocksTitle("Active Stocks")
                                    tipsClick(ShowSheetClickListener4(this, activeStocksList, this@MarketSectionsBuilder, controller))
                                    marketActiveStocksListener(ActiveStocksClickListener(this, activeStocksList, this@MarketSectionsBuilder, controller))
                                    activeStocksBottomClick(ActiveStockDetailsAction(activeStocksList, this@MarketSectionsBuilder, controller))
                                }.addTo(controller)
                            }
                        }
                    }

                    MarketSectionType.HIGH_LOW_52WK.toString() -> {
                        var high52WeekList: ArrayList<MarketStockItem> = arrayListOf()
                        var lowsList: ArrayList<MarketStockItem> = arrayListOf()
                        // If the data is not a HighLow52WeekModel, both lists stay empty and
                        // neither the high nor the low card is added.
                        if (sectionEntry.value.data is com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel && (sectionEntry.value.data is com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel)) {
                            val high52WeekModel = (sectionEntry.value.data as com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel)
                            high52WeekList = high52WeekModel.getHigh52WeekModel() as ArrayList<MarketStockItem>
                            lowsList = high52WeekModel.getLow52WeekModel() as ArrayList<MarketStockItem>
                        }

                        // The high and low cards are independent. Either one can appear without
                        // the other.
                        if (high52WeekList.size > 0) {
                            HighLow52WeekModel_().apply {
                                id(3)
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocks52WeekHigh, Week52HighLowView::class.java.simpleName)
                                lowHighTitle("52-Week High")
                                highLowList(high52WeekList)
                                tipsClick(MarketSheetClickTwo(this, high52WeekList, this@MarketSectionsBuilder, controller))

                                viewAllListener(WeekHighClick(this, high52WeekList, this@MarketSectionsBuilder, controller))

                                bottom52weekClick(ActiveStockSimpleAction(high52WeekList, this@MarketSectionsBuilder, controller))

                            }.addTo(controller)
                        }

                        if ( lowsList.size > 0) {
                            FiftyTwoWeekLowModel_().apply {
                                id(4)
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocks52WeekLow, Week52LowView::class.java.simpleName)
                                title("52-Week Low")
                                stocks(lowsList)
                                tipsClick(ShowSheetClickListener(this, lowsList, this@MarketSectionsBuilder, controller))

                                viewAllClick(WeekLowClickListener(this, lowsList, this@MarketSectionsBuilder, controller))

                                bottomClick(StockClickAction(lowsList, this@MarketSectionsBuilder, controller))
                            }.addTo(controller)
                        }
                    }
                    // If the data is not a TopGainerLooserModel, both lists stay empty and no
                    // gainer or loser card is built.
                    MarketSectionType.GAINER_LOOSER.toString() -> {
                        var topGainer : ArrayList<MarketStockItem> = arrayListOf()
                        var topLoser : ArrayList<MarketStockItem> = arrayListOf()
                        if (sectionEntry.value.data is TopGainerLooserModel) {
                            val item = sectionEntry.value.data as TopGainerLooserModel
                            topGainer = item.getTopGainerModel() as ArrayList<MarketStockItem>
                            topLoser = item.getTopLooserModel() as ArrayList<MarketStockItem>
                        }

                        // Both cards need both lists non-empty. With 5 gainers and 0 losers,
                        // neither card is shown.
                        if (topLoser.size > 0 && topGainer.size > 0) {
                            TopGainersLosersModel_().apply {
                                id(5L)
                                priceShocker(topGainer)
                                priceShockerTitle("Top Gainers")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksTopGainers, TopGainersView::class.java.simpleName)
                                tipsClick(ShowSheetClickListener2(this, topGainer, this@MarketSectionsBuilder, controller))

                                priceShockerBottomClick(StockSymbolClickAction(topGainer, this@MarketSectionsBuilder, controller))
                                onClickListener(TopGainerClickListener(topGainer, this@MarketSectionsBuilder, controller))
                            }.addTo(controller)

                            TopLoserLayoutModel_().apply {
                                id(6L)
                                eventHeadlines(topLoser)
                                calendarTitle("Top Losers")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksTopLosers, TopGainersView::class.java.simpleName)
                                tipsClick(ShowSheetClickListener3(this, topLoser, this@MarketSectionsBuilder, controller))

                                companyNameFromListClick(StockClickAction2(topLoser, this@MarketSectionsBuilder, controller))

                                onClickListener(TopLooserClickListener(topLoser, this@MarketSectionsBuilder, controller))
                            }.addTo(controller)
                        }
                    }

                    MarketSectionType.PRICE_SHOCKER.toString() -> {
                        var priceShockerList: ArrayList<MarketStockItem> = arrayListOf()
                        // Data that is not an ArrayList leaves the list empty, and the price
                        // shocker card is not added.
                        if (sectionEntry.value.data is ArrayList<*>) {
                            priceShockerList = sectionEntry.value.data as ArrayList<MarketStockItem>
                        }

                        if (priceShockerList.size > 0) {
                            MarketViewPriceShockerModel_().apply {
                                id(7)
                                priceShocker(priceShockerList)
                                priceShockerTitle("Price Shocker")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksPriceShockers, PriceShockerView::class.java.simpleName)
                                tipsClick(MarketSheetClickOne(this, priceShockerList, this@MarketSectionsBuilder, controller))
                                onClickListener(PriceShockerClick(this, priceShockerList, this@MarketSectionsBuilder, controller))
                                priceShockerBottomClick(
                                    ActiveStockBseAction(
                                        priceShockerList, this@MarketSectionsBuilder, controller)
                                )
                            }.addTo(controller)
                        }
                    }
                    MarketSectionType.VOLUME_SHOCKER.toString() -> {
                        //VOLUME SHOCKER
                        var volumeShockerList: ArrayList<MarketStockItem> = arrayListOf()
                        // Data that is not an ArrayList leaves the list empty, and the volume
                        // shocker card is not added.
                        if (sectionEntry.value.data is ArrayList<*>) {
                            volumeShockerList = sectionEntry.value.data as ArrayList<MarketStockItem>
                        }
                        if (volumeShockerList.size > 0) {
                            VolumeShockerModel_().apply {
                                id(8)
                                volumeShocker(volumeShockerList)
                                volumeShockerTitle("Volume Shocker")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksVolumeShockers, VolumeShockerView::class.java.simpleName)
                                clearBitClickAction(ClearbitLinkAction(volumeShockerList, this@MarketSectionsBuilder, controller))
                                tipsClickListener(MarketSheetClickFour(this, volumeShockerList, this@MarketSectionsBuilder, controller))
                                volumeShockerClickListener(VolumeShockerClick(this, volumeShockerList, this@MarketSectionsBuilder, controller))
                                volumeShockerBottomClickAction(ActiveStockActionAlt(volumeShockerList, this@MarketSectionsBuilder, controller))
                            }.addTo(controller)
                        }
                    }

                    // Unlike the other sections, the calendar card is added with no emptiness
                    // check.
                    MarketSectionType.CALENDER.toString() -> {
                        val corpActionsList: ArrayList<CorpActionMarketModel> = arrayListOf()
                        val economicsCalendarList: ArrayList<EconomicCalendarItem> = arrayListOf()
                        MarketViewsCalendarModel_().apply {
                            id(9)
                            // The data is cast without a type check, so anything other than a
                            // CalendarModel throws ClassCastException during the build.
                            val calendarData = sectionEntry.value.data as CalendarModel
                            getScreenTracker().logScreenView(getScreenTracker().marketCalendarDetail, CorporateActionsCalendarView::class.java.simpleName)
                            companyNameFromListClick(BseStockAction(sectionEntry, this@MarketSectionsBuilder, controller))
                            calendarTitle("Calendar")
                            calendarData(calendarData.getEconomic())
                            eventHeadlines(calendarData.getEvent())
                            corporateActionsData(calendarData.getNewCorporateActionModel())
                            searchedSelectedItemData(calendarData.getSearchSelectedItem())
                            onClickListener(SearchClick(this, sectionEntry, this@MarketSectionsBuilder, controller))
                            searchCorporateActionClick(FilterUpdateAction(
                                sectionEntry, this@MarketSectionsBuilder, controller))

                            bseSearchClick(BseStockSearchAction(sectionEntry, this@MarketSectionsBuilder, controller))

                            onClickListenerBuilder(CalendarOnClickListener(
                                this, sectionEntry, this@MarketSectionsBuilder, controller))

                            bonusViewAll(DividendClickListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            bonusViewAllListener(BonusClickListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            calendarViewAllClick(SplitsClickListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            splitsViewAll(RightsCorpActionListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            dividendViewAll(BoardMeetingsActionListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            agmsViewAll(AgmsActionListener(sectionEntry, this@MarketSectionsBuilder, controller))

                        }.addTo(controller)
                    }

                    MarketSectionType.NEWS.toString() -> {
                        // News is shown only for a non-empty ArrayList. Any other data type adds
                        // nothing.
                        if (sectionEntry.value.data is ArrayList<*> && (sectionEntry.value.data as ArrayList<*>).size > 0) {
                            HomePfolioNews2Model_().apply {
                                id(10)
                                newsItems(sectionEntry.value.data as ArrayList<NewsDataModel>)
                                title("Market News")
                                clickListener(MarketNewsClickListener(this, sectionEntry, this@MarketSectionsBuilder, controller))
                                onNewsClick(NewsItemClickListener(this, sectionEntry, this@MarketSectionsBuilder, controller))
                            }.addTo(controller)
                        }
                    }
                }
            }
        }

        /**
         * Opens the calendar destination through mainNavigator. The constructor arguments are kept
         * but not read here.
         */
        inner class CalendarOnClickListener(private val language: MarketViewsCalendarModel, val stockResponseMap: Map.Entry<String, MfUnitPassbookApi?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = bundleOf("From" to "")

                mainNavigator.navigateTo(context, bundle)
            }

        }

        /**
         * Builds the corporate-action bundle with corp_type "dividend". The filter fields are read
         * when the click happens, so they reflect the selection at click time, not at build time.
         */
        inner class DividendClickListener<T : EpoxyModel<*>, V>(val stockResponseMap: Map.Entry<String, MfUnitPassbookApi?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : OnModelClickListener<MarketViewsCalendarModel_, CorporateActionsCalendarView> {
            override fun onClick(model: MarketViewsCalendarModel_?, parentView: CorporateActionsCalendarView?, clickedText: View?, position: Int) {
                val dividend = bundleOf("From" to "")
                dividend.putString("corp_type", "dividend")
                // corp_ticker and corp_ticker_name come from the current ticker selection and
                // search query.
                dividend.putString("corp_ticker", getSelectedTicker())
                dividend.putString("corp_ticker_name", getSearchQuery())
                // corp_from carries the selected sector and corp_to the selected index, and each
                // receiving screen reads them under these keys.
                dividend.putString("corp_from", getSelectedSector())
                dividend.putString("corp_to", getSelectedIndex())

                mainNavigator.navigateToWithBundle(context, dividend)
            }

        }

        /**
         * Same bundle layout as the dividend listener, with corp_type "bonus". The filter values
         * are read at click time.
         */
        inner class BonusClickListener<T : EpoxyModel<*>, V>(val stockResponseMap: Map.Entry<String, MfUnitPassbookApi?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : OnModelClickListener<MarketViewsCalendarModel_, CorporateActionsCalendarView> {
            override fun onClick(model: MarketViewsCalendarModel_?, parentView: CorporateActionsCalendarView?, clickedText: View?, position: Int) {
                val bonus = bundleOf("From" to "")
                bonus.putString("corp_type", "bonus")
                bonus.putString("corp_ticker", getSelectedTicker())
                bonus.putString("corp_ticker_name", getSearchQuery())
                bonus.putString("corp_from", getSelectedSector())
                bonus.putString("corp_to", getSelectedIndex())

                mainNavigator.navigateToWithBundle(context,bonus)
            }

        }

        /**
         * Same bundle layout as the dividend listener, with corp_type "splits". The filter values
         * are read at click time.
         */
        inner class SplitsClickListener<T : EpoxyModel<*>, V>(val stockResponseMap: Map.Entry<String, MfUnitPassbookApi?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : OnModelClickListener<MarketViewsCalendarModel_, CorporateActionsCalendarView> {
            override fun onClick(model: MarketViewsCalendarModel_?, parentView: CorporateActionsCalendarView?, clickedText: View?, position: Int) {
                val splits = bundleOf("From" to "")
                splits.putString("corp_type", "splits")
                splits.putString("corp_ticker", getSelectedTicker())
                splits.putString("corp_ticker_name", getSearchQuery())
                splits.putString("corp_from", getSelectedSector())
                splits.putString("corp_to", getSelectedIndex())

                mainNavigator.navigateToWithBundle(context,splits)
            }

        }
    }
}
