package com.quarilia.presentation.view.dashboard.market.actions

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
import com.quarilia.presentation.view.dashboard.news2.model.NewsDataModel

class MarketTabFragment : InvestFragment<MarketTabVM>(), BaseInvestContract.View  {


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
