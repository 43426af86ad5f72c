/*
 * Builds the market tab as one Epoxy list drawn from an ordered map of sections keyed by
 * MarketSectionType names. initView starts the view-model loads, and createDefaultSections fills
 * the map with placeholder entries. The observers registered in onCreate replace map entries as
 * responses arrive and resubmit the whole map. MarketSectionsBuilder walks the map in insertion
 * order and adds zero, one or two Epoxy models per entry. Index charts are requested one per index
 * and counted down before the INDEX entry is filled. The calendar entry is rebuilt from three
 * separate responses plus the current filter, and its click listeners read the fragment's filter
 * fields when they build navigation bundles.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.quarilia.R
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.cloud.request.calendar.HomeNewCorporateActionsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent
import com.quarilia.presentation.view.dashboard.market.calendar.model.SearchSelectedItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import kotlinx.android.synthetic.main.fragment_market_tab.*
import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioNews2Model
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.ActiveStocksModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.ActiveStocksView
import com.quarilia.presentation.view.dashboard.market.corporateactions.BseGraphModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.CorporateActionsCalendarView
import com.quarilia.presentation.view.dashboard.market.corporateactions.FiftyTwoWeekLowModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.HighLow52WeekModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewNseBseModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewPriceShockerModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewsCalendarModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.PriceShockerView
import com.quarilia.presentation.view.dashboard.market.corporateactions.TopGainersLosersModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.TopGainersView
import com.quarilia.presentation.view.dashboard.market.corporateactions.TopLoserLayoutModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.VolumeShockerModel
import com.quarilia.presentation.view.dashboard.market.corporateactions.VolumeShockerView
import com.quarilia.presentation.view.dashboard.market.corporateactions.Week52HighLowView
import com.quarilia.presentation.view.dashboard.market.corporateactions.Week52LowView

/**
 * viewModel, preferenceHelper, navigator, mainNavigator and utils are used throughout without
 * being declared in this class.
 */
class MarketTabFragment : BaseFragment<MarketViewModel>() {

    /**
     * The layout must contain swipe_market and recycel_patf, which are reached through the
     * synthetic view imports.
     */
    override fun getLayoutId(): Int = R.layout.fragment_market_tab

    /**
     * Exchange passed to every list load and every index chart load; within this class only
     * initView assigns it, always to BSE.
     */
    var exchange: String = "BSE"

    /**
     * Iteration order of this map is the on-screen order of sections. Putting a new value under an
     * existing key keeps the key's position, while a new key is appended. For example, NEWS is not
     * among the defaults, so it lands after CALENDER when news first arrives.
     */
    private var sectionMap = linkedMapOf<String, EpoxyMarkeModel>()
    /**
     * Assigned only by the indices observer, and read by the chart observer, so an index list must
     * have arrived before any chart response is handled.
     */
    lateinit var mIndicesList: ArrayList<MarketIndiceDetailsModel>
    /**
     * Number of chart responses still expected for the current index list; it starts at 0.
     */
    var pendingIndexCount = 0

    /**
     * Latest calendar events and event headlines; every CalendarModel built here takes both,
     * together with mCorporateActions and calendarFilter.
     */
    var economicCalendarList = arrayListOf<EconomicEvent>()
    var eventHeadlinesList = arrayListOf<MarketSummary>()
    /**
     * Created empty in initView, then replaced by each corporate-actions response. The calendar
     * observers read it without checking, so it must be set before they fire.
     */
    lateinit var mCorporateActions: CorporateActions
    /**
     * Assigning a filter always stores it. The CALENDER entry is rebuilt and resubmitted only once
     * mCorporateActions exists; before that, the stored filter is picked up by the next calendar
     * rebuild.
     */
    var calendarFilter: SearchSelectedItem = SearchSelectedItem()
        set(item) {
            field = item
            if (this::mCorporateActions.isInitialized) {
                sectionMap[MarketSectionType.CALENDER.name] = EpoxyMarkeModel(
                    CalendarModel(
                        economicCalendarList,
                        eventHeadlinesList,
                        mCorporateActions,
                        field
                    )
                )
                submitSections(sectionMap)
            }
        }

    /**
     * countryNames, fromDate and toDate are copied into the economic calendar request at each
     * initView and refresh. Later changes take effect only on the next refresh.
     */
    var countryNames = ArrayList<String>()
    /**
     * selectedTicker, searchQuery, selectedSector and selectedIndex are read when a dividend,
     * bonus or splits link is clicked, and are copied into that bundle.
     */
    var selectedTicker: String? = null
    var searchQuery: String? = null
    var fromDate = ""
    var toDate = ""
    var selectedSector: String? = null
    var selectedIndex: String? = null

    /**
     * Copies each argument onto a new request object; both callers ask for page 0 with a page size
     * of 5.
     */
    private fun buildEconomicCalendarRequest(
        countryNames: ArrayList<String>,
        dayRange: String,
        fromDate: String,
        toDate: String,
        pageNo: Int,
        pageSize: Int
    ): EconomicCalendarRequest {
        return EconomicCalendarRequest().apply {
            this.countryName = countryNames
            this.dayRange = dayRange
            this.from = fromDate
            this.to = toDate
            this.pageNo = pageNo
            this.pageSize = pageSize
        }
    }

    /**
     * Same pattern for headlines; both callers pass an empty tickerId and dayRange, with page 0
     * and size 5.
     */
    private fun buildEventHeadlinesRequest(
        tickerId: String,
        dayRange: String,
        fromDate: String,
        toDate: String,
        pageNo: Int,
        pageSize: Int
    ): EventHeadLinesRequest {
        return EventHeadLinesRequest().apply {
            this.tickerId = tickerId
            this.dayRange = dayRange
            this.from = fromDate
            this.to = toDate
            this.pageNo = pageNo
            this.pageSize = pageSize
        }
    }

    /**
     * Maps the stored theme name to a short label. Any value other than the two names checked
     * falls through to blue. It is reached from outside through getThemeNameStatic.
     */
    private fun currentThemeName(): String {
        return when (preferenceHelper.themeName) {
            "LightTheme" -> "light"
            "DarkTheme" -> "dark"
            else -> "blue"
        }
    }

    /**
     * Requests a 1D line chart on the current exchange. It skips an index whose tickerId is null
     * or empty, which matches the indices the observer counts, so each counted index produces
     * exactly one request.
     */
    private fun loadIndexChart(indice: MarketIndiceDetailsModel) {
        indice.tickerId?.takeUnless { it.isNullOrEmpty() }?.let { tickerId ->
            viewModel.loadLineChart("1D", tickerId, exchange)
        }
    }

    /**
     * Puts the category under the NewsCategory key for the view-all screen; it is reached from
     * outside through onNewsCategoryClicked.
     */
    private fun openNewsCategory(category: String) {
        val bundle = Bundle().apply {
            putString("NewsCategory", category)
        }
        navigator.openCategoryNewsViewAll(context, bundle)
    }

    /**
     * Nullable filters are copied as given. initView and refresh send all nulls, with page 0, size
     * 3 and isHomePage true.
     */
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
            this.tickerId = tickerId
            this.type = type
            this.fromDate = fromDate
            this.toDate = toDate
            this.pageNo = pageNo
            this.pageSize = pageSize
            this.isHomePage = isHomePage
        }
    }

    fun setLoading(isLoading: Boolean) {
    }

    /**
     * Logs the markets screen view under the class's simple name each time the fragment attaches,
     * before the base class handles the attach.
     */
    override fun onAttach(context: android.content.Context) {
        utils.logScreenView(utils.markets, MarketTabFragment::class.java.simpleName)
        super.onAttach(context)
    }

    /**
     * Starts every list load on BSE with page 0 and size 10, then the index, calendar, headline,
     * corporate-action and news loads, and finally installs the placeholder map.
     */
    override fun initView() {
        // Creating this here is what lets the calendarFilter setter and the calendar observers use
        // mCorporateActions from now on.
        mCorporateActions = CorporateActions()
        exchange = "BSE"
        viewModel.loadMarketViewAll(exchange, 0, 10)
        viewModel.loadHighLow52Week(exchange, 0, 10)
        viewModel.loadGainers(exchange, 0, 10)
        viewModel.loadPriceShockers(exchange, 0, 10)
        viewModel.loadVolumeShockers(exchange, 0, 10)
        viewModel.loadIndices(true)
        // Request fields come from the fragment's filter properties as they stand right now.
        viewModel.loadEconomicCalendar(buildEconomicCalendarRequest(countryNames, "", fromDate, toDate, 0, 5))
        viewModel.loadEventHeadlines(buildEventHeadlinesRequest("", "", fromDate, toDate, 0, 5))
        viewModel.loadCorporateActions(buildCorporateActionsRequest(null, null, null, null, 0, 3, true))
        viewModel.loadMainNews(NewsRequest(0, 4, "markets"))
        // Each default entry reserves a position and a placeholder value. Later observer writes
        // replace values without moving the keys.
        sectionMap = createDefaultSections()

        // Swipe colours follow the stored theme name. Any name other than the two checked gets the
        // dark dot colour with the game gradient end as background. context!! requires the
        // fragment to be attached while this runs.
        if (preferenceHelper.themeName == "DarkTheme") {
            swipe_market.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_market.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorDarkGradientEnd
                )
            )
        } else if (preferenceHelper.themeName == "LightTheme") {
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
        // loads.
        swipe_market.setOnRefreshListener {
            swipe_market.isRefreshing = false
            viewModel.loadIndices(true)
            viewModel.loadMainNews(NewsRequest(0, 4, "markets"))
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

    /**
     * Every observer uses the fragment, not its view, as lifecycle owner. It receives values while
     * the fragment is at least started and is removed when the fragment is destroyed. Each success
     * handler writes one map entry and resubmits the whole shared map.
     */
    private fun observeViewModel() {
        viewModel.dashboardItemsLive.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let {
                        // An empty list is ignored, so the MARKET placeholder or any earlier data
                        // stays on screen.
                        if (it.isNotEmpty()) {
                            sectionMap[MarketSectionType.MARKET.name] = EpoxyMarkeModel(it)
                            submitSections(sectionMap)
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }

        viewModel.indicesLive.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let {
                        // Each success replaces the list and resets the counter to the number of
                        // indices with a tickerId; with 3 such indices, three matching chart
                        // responses bring it to 0 and publish the INDEX section.
                        mIndicesList = it as ArrayList<MarketIndiceDetailsModel>
                        pendingIndexCount = it.count { indice -> !indice.tickerId.isNullOrEmpty() }
                        // Calls for every index; loadIndexChart drops those without a tickerId, so
                        // the number of requests equals pendingIndexCount.
                        it.forEach { indice ->
                            loadIndexChart(indice)
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }

        viewModel.gainersLive.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let {
                        sectionMap[MarketSectionType.MARKET.name] = EpoxyMarkeModel(it)
                        submitSections(sectionMap)
                    }
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }

        viewModel.highLow52WeekLive.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let {
                        // The builder draws this entry only if its data is the HighLow52WeekModel
                        // data class; anything else leaves the section empty.
                        sectionMap[MarketSectionType.HIGH_LOW_52WK.name] = EpoxyMarkeModel(it)
                        submitSections(sectionMap)
                    }
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }

        viewModel.getTopGainerLooserLive().observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let {
                        // The builder shows this entry only when both the gainer list and the
                        // loser list are non-empty.
                        sectionMap[MarketSectionType.GAINER_LOOSER.name] = EpoxyMarkeModel(it)
                        submitSections(sectionMap)
                    }
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }

        viewModel.getPriceShockersData().observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let {
                        // The builder needs an ArrayList here; an empty list or any other type
                        // hides the section.
                        sectionMap[MarketSectionType.PRICE_SHOCKER.name] = EpoxyMarkeModel(it)
                        submitSections(sectionMap)
                    }
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }

        viewModel.getLoosersData().observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let {
                        // The builder applies the same ArrayList and non-empty rule as for price
                        // shockers.
                        sectionMap[MarketSectionType.VOLUME_SHOCKER.name] = EpoxyMarkeModel(it)
                        submitSections(sectionMap)
                    }
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }

        // The CALENDER entry is rebuilt from the latest value of all three sources plus the
        // filter, so the three responses may arrive in any order. Each rebuild keeps the other two
        // values as last received.
        viewModel.calendarLive.observe(this) { response ->
            economicCalendarList = response.data as ArrayList<EconomicEvent>
            sectionMap[MarketSectionType.CALENDER.name] = EpoxyMarkeModel(
                CalendarModel(
                    economicCalendarList,
                    eventHeadlinesList,
                    mCorporateActions,
                    calendarFilter
                )
            )
            submitSections(sectionMap)
        }

        // Replaces only the headlines; the events, corporate actions and filter are reused from
        // the last rebuild.
        viewModel.marketHeadlinesLive.observe(this) { response ->
            eventHeadlinesList = response.data as ArrayList<MarketSummary>
            sectionMap[MarketSectionType.CALENDER.name] = EpoxyMarkeModel(
                CalendarModel(
                    economicCalendarList,
                    eventHeadlinesList,
                    mCorporateActions,
                    calendarFilter
                )
            )
            submitSections(sectionMap)
        }

        // Replaces only the corporate actions; the two lists and the filter are reused.
        viewModel.getCorporateActionsData().observe(this) { response ->
            mCorporateActions = response.data as CorporateActions
            sectionMap[MarketSectionType.CALENDER.name] = EpoxyMarkeModel(
                CalendarModel(
                    economicCalendarList,
                    eventHeadlinesList,
                    mCorporateActions,
                    calendarFilter
                )
            )
            submitSections(sectionMap)
        }

        // The NEWS entry is always stored at once. It reaches the screen now only if the MARKET
        // entry has non-null listData. Otherwise it appears with the next submission from any
        // other observer, because all observers share sectionMap.
        viewModel.getNews2Live().observe(this) { response ->
            sectionMap[MarketSectionType.NEWS.name] = EpoxyMarkeModel(
                response.data as ArrayList<NewsCategoryDataModel>
            )
            val listSection = sectionMap[MarketSectionType.MARKET.name]
            if (listSection?.listData != null) {
                submitSections(sectionMap)
            }
        }

        // Each chart response is matched to indices by tickerId, and every matching index takes
        // the chart and lowers the counter. A response that matches nothing changes no index but
        // still runs the check below. mIndicesList must already be assigned.
        viewModel.getStockDetailsLive().observe(this) { response ->
            mIndicesList.forEach { summary ->
                if (summary.tickerId == response.data?.tickerId) {
                    summary.lineChart = response.data
                    pendingIndexCount--
                }
            }
            // The index section is published once every index has received its chart
            if (pendingIndexCount <= 0) {
                // Once the count has reached 0, every further chart response republishes the same
                // list with its latest charts.
                sectionMap[MarketSectionType.INDEX.name] = EpoxyMarkeModel(mIndicesList)
                // This is the same MARKET listData gate as in the news observer.
                val listSection = sectionMap[MarketSectionType.MARKET.name]
                if (listSection?.listData != null) {
                    submitSections(sectionMap)
                }
            }
        }
    }

    /**
     * withModels installs a build callback on the list and asks for a model build. The builder
     * keeps a reference to the map, not a copy, so it draws the map as it is when the build runs.
     */
    private fun submitSections(sections: LinkedHashMap<String, EpoxyMarkeModel>) {
        recycel_patf.withModels {
            MarketSectionsBuilder(sections)(this)
        }
    }

    /**
     * The insertion order here sets the on-screen order: INDEX, SWITCH, MARKET, the 52-week pair,
     * gainers and losers, price, volume, then calendar. NEWS is added later at the end.
     */
    fun createDefaultSections(): LinkedHashMap<String, EpoxyMarkeModel> {
        val map = linkedMapOf<String, EpoxyMarkeModel>()
        // Unit is the placeholder value. Branches that test for a list or model type draw nothing
        // for it, while INDEX is still drawn with a null list.
        map[MarketSectionType.INDEX.toString()] = EpoxyMarkeModel(Unit, true)
        map[MarketSectionType.SWITCH.toString()] = EpoxyMarkeModel(Unit, true)
        map[MarketSectionType.MARKET.toString()] = EpoxyMarkeModel(Unit, true)
        map[MarketSectionType.HIGH_LOW_52WK.toString()] = EpoxyMarkeModel(Unit, true)
        map[MarketSectionType.GAINER_LOOSER.toString()] = EpoxyMarkeModel(Unit, true)
        map[MarketSectionType.PRICE_SHOCKER.toString()] = EpoxyMarkeModel(Unit, true)
        map[MarketSectionType.VOLUME_SHOCKER.toString()] = EpoxyMarkeModel(Unit, true)
        // The calendar starts with empty lists rather than Unit, because its builder branch casts
        // the data to CalendarModel without a check.
        map[MarketSectionType.CALENDER.toString()] = EpoxyMarkeModel(
            CalendarModel(
                arrayListOf(),
                arrayListOf(),
                CorporateActions(),
                SearchSelectedItem()
            ), true
        )
        // Putting SWITCH again replaces its value but keeps it in second place, since re-putting a
        // key does not move it in a LinkedHashMap.
        map[MarketSectionType.SWITCH.toString()] = EpoxyMarkeModel(Unit, true)
        return map
    }

    /**
     * Observers are registered here, once per fragment instance, rather than each time the view is
     * created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * Implements Function1 so submitSections can invoke an instance directly with the controller
     * inside withModels.
     */
    inner class MarketSectionsBuilder(private val sectionMap: LinkedHashMap<String, EpoxyMarkeModel>) : Function1<EpoxyController, Unit> {
        /**
         * Exposes the enclosing fragment to anything that holds the builder.
         */
        val fragment: MarketTabFragment get() = this@MarketTabFragment

        override fun invoke(controller: EpoxyController) {
            buildSections(controller)
        }

        private fun buildSections(controller: EpoxyController) {
            // Entries are visited in the map's insertion order, so models are added in that order.
            // A key with no branch below, such as SWITCH, adds no model.
            for (sectionEntry in sectionMap) {
                when (sectionEntry.key) {
                    // Always added. The as? cast turns the Unit placeholder into null, and it
                    // checks only that the data is an ArrayList, not the element type.
                    MarketSectionType.INDEX.toString() -> {
                        BseGraphModel().apply {
                            // The fixed ids 0 to 10 keep each card's identity stable across
                            // rebuilds, so they must stay distinct.
                            id(0)
                            onGraphClick(IndiceDetailAction(this@MarketSectionsBuilder))
                            stockIndicesList(sectionEntry.value.data as? ArrayList<MarketIndiceDetailsModel>)
                        }.addTo(controller)
                    }

                    // Runs only for list data, so the Unit placeholder draws nothing. An empty
                    // list, or a list whose first item is not a MarketStockItem, still draws the
                    // exchange card but no active stocks.
                    MarketSectionType.MARKET.toString() -> {
                        if (sectionEntry.value.data is List<*>) {
                            var activeStocksList = arrayListOf<MarketStockItem>()
                            // Only the first element's type is checked before the whole list is
                            // cast.
                            if (sectionEntry.value.data is List<*> && (sectionEntry.value.data as List<*>).size > 0 && (sectionEntry.value.data as List<*>)[0] is MarketStockItem) {
                                activeStocksList = sectionEntry.value.data as ArrayList<MarketStockItem>
                            }
                            MarketViewNseBseModel().apply {
                                setLoading(true)
                                id(1)
                                tipsClick(NseBseTipsClickListener(this, this@MarketSectionsBuilder))
                                withExtras(SwitchStateAction(this, this@MarketSectionsBuilder))
                            }.addTo(controller)

                            if (activeStocksList.size > 0) {
                                ActiveStocksModel().apply {
                                    id(2)
                                    // This screen view, like the other logScreenView calls below,
                                    // is logged on every model build that includes the card, not
                                    // once per visit.
                                    getScreenTracker().logScreenView(getScreenTracker().marketsActiveStocks, ActiveStocksView::class.java.simpleName)
                                    // Wraps the list in an outer list, so activeStocks receives a
                                    // single element that holds all the items.
                                    val items = arrayListOf(activeStocksList)
                                    activeStocks(items)
                                    activeStocksTitle("Active Stocks")
                                    tipsClick(ActiveStocksTipsClickListener(this, this@MarketSectionsBuilder))
                                    marketActiveStocksListener(ActiveStocksClickListener(this, this@MarketSectionsBuilder))
                                    activeStocksBottomClick(ActiveStockDetailsAction(this@MarketSectionsBuilder))
                                }.addTo(controller)
                            }
                        }
                    }

                    MarketSectionType.HIGH_LOW_52WK.toString() -> {
                        var high52WeekList: ArrayList<MarketStockItem> = arrayListOf()
                        var lowsList: ArrayList<MarketStockItem> = arrayListOf()
                        // The fully qualified name selects the data class rather than the Epoxy
                        // model with the same simple name imported above.
                        if (sectionEntry.value.data is com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel && (sectionEntry.value.data is com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel)) {
                            val high52WeekModel = (sectionEntry.value.data as com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel)
                            // Both lists are cast to ArrayList, so the data model must hold
                            // ArrayLists.
                            high52WeekList = high52WeekModel.high52WeekModel as ArrayList<MarketStockItem>
                            lowsList = high52WeekModel.low52WeekModel as ArrayList<MarketStockItem>
                        }

                        // The high and low cards are independent: either can show without the
                        // other, and each one needs a non-empty list.
                        if (high52WeekList.size > 0) {
                            HighLow52WeekModel().apply {
                                id(3)
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocks52WeekHigh, Week52HighLowView::class.java.simpleName)
                                setLowHighTitle("52-Week High")
                                setHighLow52Week(high52WeekList)
                                tipsClick(WeekHighTipsClickListener(this, this@MarketSectionsBuilder))

                                setViewAllListener(WeekHighClick(this, this@MarketSectionsBuilder))

                                setBottom52weekClick(ActiveStockSimpleAction(this@MarketSectionsBuilder))

                            }.addTo(controller)
                        }

                        if ( lowsList.size > 0) {
                            FiftyTwoWeekLowModel().apply {
                                id(4)
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocks52WeekLow, Week52LowView::class.java.simpleName)
                                setLowTitle("52-Week Low")
                                setLow52Week(lowsList)
                                setTipsClick(WeekLowTipsClickListener(this, this@MarketSectionsBuilder))

                                set52WkLowViewAllListener(WeekLowClickListener(this, this@MarketSectionsBuilder))

                                setLowBottom52weekClick(StockClickAction(this@MarketSectionsBuilder))
                            }.addTo(controller)
                        }
                    }
                    MarketSectionType.GAINER_LOOSER.toString() -> {
                        var topGainer : ArrayList<MarketStockItem> = arrayListOf()
                        var topLoser : ArrayList<MarketStockItem> = arrayListOf()
                        // Any type other than TopGainerLooserModel leaves both lists empty, which
                        // hides both cards.
                        if (sectionEntry.value.data is TopGainerLooserModel) {
                            val item = sectionEntry.value.data as TopGainerLooserModel
                            topGainer = item.topGainerModel as ArrayList<MarketStockItem>
                            topLoser = item.topLooserModel as ArrayList<MarketStockItem>
                        }

                        // Both cards need both lists. If either list is empty, neither the gainers
                        // card nor the losers card is shown.
                        if (topLoser.size > 0 && topGainer.size > 0) {
                            TopGainersLosersModel().apply {
                                id(5L)
                                gainerLosers(topGainer)
                                gainersLoosersTitle("Top Gainers")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksTopGainers, TopGainersView::class.java.simpleName)
                                tipsClick(TopGainersTipsClickListener(this, this@MarketSectionsBuilder))

                                topGainersBottomClick(StockSymbolClickAction(this@MarketSectionsBuilder))
                                viewAllTopGainerLoserClick(TopGainerClickListener(this@MarketSectionsBuilder))
                            }.addTo(controller)

                            TopLoserLayoutModel().apply {
                                id(6L)
                                eventHeadlines(topLoser)
                                calendarTitle("Top Losers")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksTopLosers, TopGainersView::class.java.simpleName)
                                setTipsClick(TopLosersTipsClickListener(this, this@MarketSectionsBuilder))

                                companyNameFromListClick(StockClickAction2(this@MarketSectionsBuilder))

                                onClickListener(TopLooserClickListener(this@MarketSectionsBuilder))
                            }.addTo(controller)
                        }
                    }

                    MarketSectionType.PRICE_SHOCKER.toString() -> {
                        var priceShockerList: ArrayList<MarketStockItem> = arrayListOf()
                        // Only the outer ArrayList type is checked; the elements are assumed to be
                        // MarketStockItem.
                        if (sectionEntry.value.data is ArrayList<*>) {
                            priceShockerList = sectionEntry.value.data as ArrayList<MarketStockItem>
                        }

                        if (priceShockerList.size > 0) {
                            MarketViewPriceShockerModel().apply {
                                id(7)
                                priceShocker(priceShockerList)
                                priceShockerTitle("Price Shocker")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksPriceShockers, PriceShockerView::class.java.simpleName)
                                tipsClick(PriceShockerTipsClickListener(this, this@MarketSectionsBuilder))
                                priceShockerListener(PriceShockerClick(this, this@MarketSectionsBuilder))
                                priceShockerBottomClick(
                                    ActiveStockBseAction(
                                        this@MarketSectionsBuilder)
                                )
                            }.addTo(controller)
                        }
                    }
                    MarketSectionType.VOLUME_SHOCKER.toString() -> {
                        //VOLUME SHOCKER
                        var volumeShockerList: ArrayList<MarketStockItem> = arrayListOf()
                        if (sectionEntry.value.data is ArrayList<*>) {
                            volumeShockerList = sectionEntry.value.data as ArrayList<MarketStockItem>
                        }
                        if (volumeShockerList.size > 0) {
                            VolumeShockerModel().apply {
                                id(8)
                                setVolumeShocker(volumeShockerList)
                                setVolumeShockerTitle("Volume Shocker")
                                getScreenTracker().logScreenView(getScreenTracker().marketsStocksVolumeShockers, VolumeShockerView::class.java.simpleName)
                                setClearBitClick(ClearbitLinkAction(this@MarketSectionsBuilder))
                                setTipsClick(VolumeShockerTipsClickListener(this, this@MarketSectionsBuilder))
                                setVolumeShockerListener(VolumeShockerClick(this, this@MarketSectionsBuilder))
                                setVolumeShockerBottomClick(ActiveStockActionAlt(this@MarketSectionsBuilder))
                            }.addTo(controller)
                        }
                    }

                    // This branch always adds the calendar card, even when all of its lists are
                    // empty.
                    MarketSectionType.CALENDER.toString() -> {
                        val corpActionsList: ArrayList<CorporateActions> = arrayListOf()
                        val economicsCalendarList: ArrayList<EconomicEvent> = arrayListOf()
                        MarketViewsCalendarModel().apply {
                            id(9)
                            // The unchecked cast relies on every writer of the CALENDER entry
                            // storing a CalendarModel, as createDefaultSections and the three
                            // observers do.
                            val calendarData = sectionEntry.value.data as CalendarModel
                            getScreenTracker().logScreenView(getScreenTracker().marketCalendarDetail, CorporateActionsCalendarView::class.java.simpleName)
                            companyNameFromListClick(BseStockAction(this@MarketSectionsBuilder))
                            calendarTitle("Calendar")
                            calendarData(calendarData.economic)
                            eventHeadlines(calendarData.event)
                            corporateActionsData(calendarData.newCorporateActionModel)
                            searchedSelectedItemData(calendarData.searchSelectedItem)
                            setOnClickListener(SearchClick(this, this@MarketSectionsBuilder))
                            searchCorporateActionClick(FilterUpdateAction(
                                this@MarketSectionsBuilder))

                            corporateActionClick(BseStockSearchAction(this@MarketSectionsBuilder))

                            setOnClickListenerBuilder(CalendarOnClickListener(
                                this, sectionEntry, this@MarketSectionsBuilder, controller))

                            dividendViewAll(DividendClickListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            bonusViewAll(BonusClickListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            splitsViewAll(SplitsClickListener(sectionEntry, this@MarketSectionsBuilder, controller))

                            setRightsViewAll(RightsCorpActionListener(this@MarketSectionsBuilder))

                            boardMeetingsViewAll(BoardMeetingsActionListener(this@MarketSectionsBuilder))

                            agmsViewAll(AgmsActionListener(this@MarketSectionsBuilder))

                        }.addTo(controller)
                    }

                    MarketSectionType.NEWS.toString() -> {
                        if (sectionEntry.value.data is ArrayList<*> && (sectionEntry.value.data as ArrayList<*>).size > 0) {
                            HomePfolioNews2Model().apply {
                                id(10)
                                newsItems(sectionEntry.value.data as ArrayList<NewsCategoryDataModel>)
                                title("Market News")
                                clickListener(MarketNewsClickListener(this, this@MarketSectionsBuilder))
                                onNewsClick(NewsArticleClickAction(this, this@MarketSectionsBuilder))
                            }.addTo(controller)
                        }
                    }
                }
            }
        }

        /**
         * Opens the calendar destination with a bundle that holds only an empty From entry.
         */
        inner class CalendarOnClickListener(private val language: MarketViewsCalendarModel, val stockResponseMap: Map.Entry<String, EpoxyMarkeModel?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : View.OnClickListener {
            override fun onClick(v: View?) {
                // bundleOf builds the bundle from key-value pairs; here From is the only key.
                val bundle = bundleOf("From" to "")

                mainNavigator.navigateTo(context, bundle)
            }

        }

        /**
         * Reads the fragment's filter fields when the link is clicked, not when the model is
         * built, so the latest search and filter values are sent.
         */
        inner class DividendClickListener(val stockResponseMap: Map.Entry<String, EpoxyMarkeModel?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> {
            override fun onClick(model: MarketViewsCalendarModel?, parentView: CorporateActionsCalendarView?, clickedText: View?, position: Int) {
                // Starts with an empty From entry, then adds corp_type dividend and the filter
                // values.
                val dividend = bundleOf("From" to "")
                dividend.putString("corp_type", "dividend")
                dividend.putString("corp_ticker", selectedTicker)
                dividend.putString("corp_ticker_name", searchQuery)
                // The sector is sent as corp_from and the index as corp_to. A null field is stored
                // as a null string.
                dividend.putString("corp_from", selectedSector)
                dividend.putString("corp_to", selectedIndex)

                mainNavigator.navigateToWithBundle(context, dividend)
            }

        }

        /**
         * Builds the same bundle as the dividend listener, with corp_type set to bonus.
         */
        inner class BonusClickListener(val stockResponseMap: Map.Entry<String, EpoxyMarkeModel?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> {
            override fun onClick(model: MarketViewsCalendarModel?, parentView: CorporateActionsCalendarView?, clickedText: View?, position: Int) {
                val bonus = bundleOf("From" to "")
                bonus.putString("corp_type", "bonus")
                bonus.putString("corp_ticker", selectedTicker)
                bonus.putString("corp_ticker_name", searchQuery)
                bonus.putString("corp_from", selectedSector)
                bonus.putString("corp_to", selectedIndex)

                mainNavigator.navigateToWithBundle(context,bonus)
            }

        }

        /**
         * Builds the same bundle again, with corp_type set to splits.
         */
        inner class SplitsClickListener(val stockResponseMap: Map.Entry<String, EpoxyMarkeModel?>, private val sectionsBuilder: MarketSectionsBuilder, private val coroutineScope: EpoxyController) : OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> {
            override fun onClick(model: MarketViewsCalendarModel?, parentView: CorporateActionsCalendarView?, clickedText: View?, position: Int) {
                val splits = bundleOf("From" to "")
                splits.putString("corp_type", "splits")
                splits.putString("corp_ticker", selectedTicker)
                splits.putString("corp_ticker_name", searchQuery)
                splits.putString("corp_from", selectedSector)
                splits.putString("corp_to", selectedIndex)

                mainNavigator.navigateToWithBundle(context,splits)
            }

        }
    }

    /**
     * Static forwarders that call private helpers on the given fragment instance; a companion
     * object can reach its class's private members.
     */
    companion object {
        /**
         * Passes its arguments straight to buildCorporateActionsRequest and returns the request
         * built there.
         */
        fun createCorporateActionsRequest(fragment: MarketTabFragment, tickerId: String?, type: ArrayList<String>?, fromDate: String?, toDate: String?, pageNo: Int, pageSize: Int, isHomePage: Boolean) =
            fragment.buildCorporateActionsRequest(tickerId, type, fromDate, toDate, pageNo, pageSize, isHomePage)

        /**
         * Runs on the given fragment, which must have a context for navigation.
         */
        fun onNewsCategoryClicked(fragment: MarketTabFragment, category: String) = fragment.openNewsCategory(category)

        /**
         * Returns light, dark or blue for the given fragment's stored theme.
         */
        fun getThemeNameStatic(fragment: MarketTabFragment) = fragment.currentThemeName()
    }
}
