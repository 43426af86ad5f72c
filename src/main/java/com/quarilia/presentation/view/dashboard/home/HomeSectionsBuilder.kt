/*
 * Turns an ordered map of home-card keys and their loaded data into Epoxy models on a controller,
 * one pass per build. The builder is handed to Epoxy as a function. Each call walks sectionMap in
 * insertion order, matches each key against the HomeCardType names, and adds at most one model
 * with a constant id before moving on. Most branches check the shape of the entry's data first,
 * then skip the card or fall back to a placeholder when the data is missing or empty. Clicks go to
 * listener objects that receive this builder, and on some cards the model, entry and controller
 * too. A few cards read fragment state such as preferences or its loading and market-ready flags.
 */
package com.quarilia.presentation.view.dashboard.home

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.home.investments.SectionModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel
import com.quarilia.presentation.view.dashboard.home.models.ArenaCardSection
import com.quarilia.presentation.view.dashboard.home.models.HomeEmotionalTriggerModel
import com.quarilia.presentation.view.dashboard.home.models.HomeGenieRecommendPieChartViewModel
import com.quarilia.presentation.view.dashboard.home.models.HomeImportMFCardLayoutViewModel
import com.quarilia.presentation.view.dashboard.home.models.HomeMFCardModel
import com.quarilia.presentation.view.dashboard.home.models.HomeNewInvestingModel
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioNews2Model
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioNews3LayoutViewModel
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioSensexModel
import com.quarilia.presentation.view.dashboard.home.models.HomePortfolioMutualFundModel
import com.quarilia.presentation.view.dashboard.home.models.HomeTopLosersModel
import com.quarilia.presentation.view.dashboard.home.models.HomeWatchlistLayoutViewModel
import com.quarilia.presentation.view.dashboard.home.models.InvestingCard
import com.quarilia.presentation.view.dashboard.home.models.NewUserInvestorProfileCard
import com.quarilia.presentation.view.dashboard.home.models.InvestorProfileModel
import com.quarilia.presentation.view.dashboard.home.models.NewUserProfileModel
import com.quarilia.presentation.view.dashboard.home.models.NonSignedWatchlistModel
import com.quarilia.presentation.view.dashboard.home.models.PortfolioPieChartView
import com.quarilia.presentation.view.dashboard.home.models.PortfolioPlaceholderSection
import com.quarilia.presentation.view.dashboard.home.models.PortfolioStockModel
import com.quarilia.presentation.view.dashboard.home.models.StockCardModel
import com.quarilia.presentation.view.dashboard.home.models.TopGainersSection
import com.quarilia.presentation.view.dashboard.home.models.TopPerformersCard
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.news2.data.ElementsModelItem
import com.quarilia.presentation.view.dashboard.news2.models.NewsDeepDiveLayoutModel
import com.quarilia.presentation.view.dashboard.news2.models.NewsInfoLayoutModel
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData.GenieModeGroup
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse

/**
 * Builds the home screen's Epoxy models, one section for each entry of [sectionMap].
 */
class HomeSectionsBuilder(
    val fragment: HomeOverViewFragment,
    private val sectionMap: LinkedHashMap<String, EpoxyHomeModel>
) : Function1<EpoxyController, Unit> {

    /**
     * Implementing Function1 lets an instance stand wherever an (EpoxyController) -> Unit lambda
     * is expected. Each call rebuilds every section from the current contents of sectionMap, so
     * the map must be updated before the controller asks for a new build.
     */
    override fun invoke(controller: EpoxyController) {
        buildSections(controller)
    }

    /**
     * Because sectionMap is a LinkedHashMap, cards appear in insertion order. Every branch ends
     * the loop body, so at most one runs per entry, and a key matching no HomeCardType name here
     * adds nothing. Each card type gets a fixed id, which lets Epoxy match the same section across
     * rebuilds; a map keyed by type name cannot hold the same type twice.
     */
    fun buildSections(controller: EpoxyController) {
        for (entry in sectionMap.entries) {
            val key = entry.key
            // The index strip is always added, even when data is not a list; the safe cast then
            // passes null to stockIndicesList.
            if (key == HomeCardType.SENSEX.toString()) {
                HomePfolioSensexModel().apply {
                    id(0L)
                    // Market status shows only once the fragment reports its market data ready,
                    // otherwise it is GONE while the header stays visible.
                    marketStatusVisibility(
                        if (fragment.isMarketDataReadyState) View.VISIBLE else View.GONE
                    )
                    headerVisibility(View.VISIBLE)
                    stockIndicesList(entry.value.data as? ArrayList<*>)
                    sensexItemClickListener(IndexDetailHandler(this, this@HomeSectionsBuilder))
                    // The view-all listener receives this entry and the controller along with the
                    // model.
                    indicesViewAll(OpenDashboardTabClickListener(this, entry, this@HomeSectionsBuilder, controller))
                    addTo(controller)
                }
                continue
            }
            
            // Added only for a non-empty list; null, non-list or empty data adds nothing for this
            // key.
            if (key == HomeCardType.EMOTIONAL_TRIGGER.toString()) {
                (entry.value.data as? ArrayList<*>)?.let {
                    if (it.size > 0) {
                        // The safe cast above proves only that this is a list. The element type is
                        // taken from the key, so a wrong element type fails only later, when an
                        // element is read as PortfolioLeaderBoardModel.
                        val dataList = entry.value.data as ArrayList<PortfolioLeaderBoardModel>
                        HomeEmotionalTriggerModel().apply {
                            id(1L)
                            mutualFunds(dataList)
                            onItemClick(PortfolioClickHandler(this@HomeSectionsBuilder))
                            
                            // An empty or null user id counts as signed out: title and subtitle
                            // are hidden and long click is wired to LoginPromptCallback. A
                            // signed-in user sees both texts and gets SubscriptionGateCallback on
                            // the title instead.
                            if (TextUtils.isEmpty(fragment.preferences.getUserId())) {
                                setTitleRes(View.GONE)
                                setSubtitleRes(View.GONE)
                                setIconRes(0)
                                onLongClick(LoginPromptCallback<HomeEmotionalTriggerModel, TopPerformersCard>(this@HomeSectionsBuilder))
                            } else {
                                setSubtitleRes(View.VISIBLE)
                                setIconRes(View.GONE)
                                setTitleRes(View.VISIBLE)
                                onTitleClick(SubscriptionGateCallback<HomeEmotionalTriggerModel, TopPerformersCard>(this@HomeSectionsBuilder))
                            }
                            
                            addTo(controller)
                        }
                    }
                }
                continue
            }
            
            // Three paths end in the same placeholder with id 2: a signed-out or non-positive user
            // id, data that is null or not a list, and an empty list. Only a signed-in user with
            // at least one portfolio gets PortfolioStockModel, also id 2, so the section keeps its
            // id whichever model fills it.
            if (key == HomeCardType.HOME_PORTFOLIO.toString()) {
                // The id must be non-empty and parse to a positive Int. For example, "0" falls to
                // the placeholder, and a non-numeric id makes toInt throw NumberFormatException
                // during the build; the isEmpty check runs first, so toInt never sees an empty id.
                if (!TextUtils.isEmpty(fragment.preferences.getUserId()) && 
                    fragment.preferences.getUserId().toInt() > 0) {
                    
                    (entry.value.data as? ArrayList<*>)?.let {
                        if (it.size > 0) {
                            // The same portfolioData instance goes both to the model and to the
                            // selection handler.
                            val portfolioData = entry.value.data as ArrayList<PortfolioListResponse.Portfolio>
                            PortfolioStockModel().apply {
                                id(2L)
                                orderOptions(portfolioData)
                                // The buy/sell control is hidden on this home card.
                                buySellType(View.GONE)
                                onSelectListener(PortfolioSelectionHandler(portfolioData, this@HomeSectionsBuilder))
                                onConfirmClick(PracticeSheetClickListener(this, this@HomeSectionsBuilder))
                                onCancelClick(RefreshClickListener(this, this@HomeSectionsBuilder))
                                addTo(controller)
                            }
                        } else {
                            PortfolioPlaceholderSection().apply {
                                id(2L)
                                // The placeholder offers a new practice portfolio or a reload of the list.
                                setNewPortfolioClick(NewPortfolioClickListener(this, this@HomeSectionsBuilder, controller))
                                setImportPortfolioClick(RequireFragmentOnClick(this@HomeSectionsBuilder))
                                addTo(controller)
                            }
                        }
                    } ?: run {
                        // Reached only when data is null or not a list. An empty list is handled
                        // inside let above, where the if/else yields a non-null model and so never
                        // falls through to run.
                        PortfolioPlaceholderSection().apply {
                            id(2L)
                            setNewPortfolioClick(NewPortfolioClickListener(this, this@HomeSectionsBuilder, controller))
                            setImportPortfolioClick(RequireFragmentOnClick(this@HomeSectionsBuilder))
                            addTo(controller)
                        }
                    }
                } else {
                    // A signed-out or non-positive user id gets the placeholder whatever the
                    // entry's data holds.
                    PortfolioPlaceholderSection().apply {
                        id(2L)
                        setNewPortfolioClick(NewPortfolioClickListener(this, this@HomeSectionsBuilder, controller))
                        setImportPortfolioClick(RequireFragmentOnClick(this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // A non-empty list shows the watchlist, and null or non-list data shows the signed-out
            // watchlist card. An empty list adds nothing: the if without else inside let yields
            // Unit, which is not null, so the run fallback is skipped.
            if (key == HomeCardType.WATCHLIST.toString()) {
                (entry.value.data as? ArrayList<*>)?.let {
                    if (it.size > 0) {
                        val watchlistData = entry.value.data as ArrayList<SectionModel>
                        HomeWatchlistLayoutViewModel().apply {
                            id(3L)
                            cards(watchlistData)
                            cardClick(DashboardTabItemClick(this@HomeSectionsBuilder))
                            viewClickListener(ClearbitLinkHandler(this@HomeSectionsBuilder))
                            itemClickListener(StockItemClickHandler(this@HomeSectionsBuilder))
                            addTo(controller)
                        }
                    }
                } ?: run {
                    NonSignedWatchlistModel().apply {
                        id(3L)
                        setNonSignedInWatchlistOnClick(NonSignedInWatchlistClick(this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // Rendered only for a non-empty list, whose elements are cast to ElementsModelItem
            // when passed to news.
            if (key == HomeCardType.DYNAMIC_NEWS.toString()) {
                (entry.value.data as? ArrayList<*>)?.let {
                    if (it.size > 0) {
                        HomePfolioNews3LayoutViewModel().apply {
                            id(4L)
                            news(entry.value.data as ArrayList<ElementsModelItem>)
                            addTo(controller)
                        }
                    }
                }
                continue
            }
            
            // The size check guards the [0] index below; an empty list or non-list data adds
            // nothing.
            if (key == HomeCardType.TOP_NEWS.toString()) {
                if (entry.value.data is ArrayList<*> && 
                    (entry.value.data as ArrayList<*>).size > 0) {
                    
                    HomePfolioNews2Model().apply {
                        // The first item is flagged sponsored in place, changing the object held
                        // in sectionMap. Repeated builds set the same flag again, so the effect
                        // does not stack.
                        id(5L)
                        (entry.value.data as ArrayList<NewsCategoryDataModel>)[0].isSponsored = true
                        newsItems(entry.value.data as ArrayList<NewsCategoryDataModel>)
                        title("QuariLia Specials")
                        clickListener(DashboardTabClickListener(this, this@HomeSectionsBuilder))
                        onNewsClick(ArticleOpenHandler(this, this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // Unlike most list cards, any list is accepted here, including an empty one; only null
            // or non-list data skips the card.
            if (key == HomeCardType.GENIE_RECOMMEND.toString()) {
                if (entry.value.data is ArrayList<*>) {
                    val genieData = entry.value.data as ArrayList<GenieModeGroup>
                    HomeGenieRecommendPieChartViewModel().apply {
                        id(6L)
                        genieRecommendations(genieData)
                        genieRecommendClick(GeniePostLoginClickCallback<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView>(this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // Always added, whatever the entry's data, as are the stock, arena, MF import and MF
            // cards below.
            if (key == HomeCardType.NEWS_INVESTING.toString()) {
                HomeNewInvestingModel().apply {
                    id(8L)
                    investingOnclick(PrimaryActionCallback<HomeNewInvestingModel, InvestingCard>(this@HomeSectionsBuilder))
                    addTo(controller)
                }
                continue
            }
            
            // ShortSellDetails data gives the answered profile when its symbol text is non-empty,
            // else a NewUserProfileModel with a no-op start click. Any other data gives
            // NewUserProfileModel with both start and understand-more callbacks. All three paths
            // use id 9.
            if (key == HomeCardType.INVESTOR_PROFILE.toString()) {
                if (entry.value.data is ShortSellDetails) {
                    val profileData = entry.value.data as ShortSellDetails
                    // A null leverage throws NullPointerException here, before either profile
                    // model is built, which ends the whole build at this entry.
                    val leverage = profileData.leverage!!
                    var isFromHome = false
                    
                    // The template turns a null symbol into the text "null", four characters long.
                    // So isFromHome stays false only when symbol is exactly the empty string; a
                    // null symbol still takes the answered-profile path, where investorRisk is
                    // simply not set.
                    if ("${profileData.symbol}".length > 0) {
                        isFromHome = true
                    }
                    
                    if (isFromHome) {
                        InvestorProfileModel().apply {
                            id(9L)
                            profileData.symbol?.let { investorRisk(it) }
                            profileData.orderType?.let { investorHorizon(it) }
                            // The lambda captures profileData and leverage from this build, so a
                            // click reports the values current when the model was made.
                            moreQuestionsOnClick { _, _, _, _ ->
                                fragment.onInvestorProfileMoreQuestionsClick(profileData, leverage)
                            }
                            
                            // The more-questions control is hidden while the fragment reports a
                            // section loading state and shown otherwise.
                            if (fragment.isSectionLoadingState) {
                                moreQuestionVisibility(View.GONE)
                            } else {
                                moreQuestionVisibility(View.VISIBLE)
                            }
                            
                            addTo(controller)
                        }
                    } else {
                        NewUserProfileModel().apply {
                            id(9L)
                            // Here the start button's click does nothing.
                            setButtonStartOnClick { _, _, _, _ -> }
                            addTo(controller)
                        }
                    }
                } else {
                    NewUserProfileModel().apply {
                        id(9L)
                        setButtonStartOnClick(AuthorizedActionCallback<NewUserProfileModel, NewUserInvestorProfileCard>(this@HomeSectionsBuilder))
                        setUnderstandMoreClick(SecondaryActionCallback<NewUserProfileModel, NewUserInvestorProfileCard>(this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // Added only when data is a TopGainerLooserModel whose topGainerModel is non-null and
            // non-empty; the whole model, not just the gainers list, goes to the section.
            if (key == HomeCardType.TOP_GAINERS.toString()) {
                (entry.value.data as? TopGainerLooserModel)?.topGainerModel?.let {
                    if (it.isNotEmpty()) {
                        TopGainersSection().apply {
                            id(10L)
                            setStockClick(StockDetailsHandler(this@HomeSectionsBuilder))
                            setTrendingStocksTitle("Top Gainers")
                            setTipsClick(HomeMenuClickListener(this, this@HomeSectionsBuilder))
                            setTopGainerLooserList(entry.value.data as TopGainerLooserModel)
                            setTrendingStocksAllViewListener(TopGainerClickListener(this, entry, this@HomeSectionsBuilder, controller))
                            addTo(controller)
                        }
                    }
                }
                continue
            }
            
            // Same rule as the gainers card but checked on topLooserModel, so each card is shown
            // or skipped by its own list.
            if (key == HomeCardType.TOP_LOSERS.toString()) {
                (entry.value.data as? TopGainerLooserModel)?.topLooserModel?.let {
                    if (it.isNotEmpty()) {
                        HomeTopLosersModel().apply {
                            id(11L)
                            // These listeners receive the entry and controller as well as this
                            // builder.
                            setOnStockSelected(StockDetailsLambda(entry, this@HomeSectionsBuilder, controller))
                            setTitle("Top Losers")
                            setPrimaryClick(OpenBottomSheetClickListener(this, entry, this@HomeSectionsBuilder, controller))
                            setStockData(entry.value.data as TopGainerLooserModel)
                            setSecondaryClick(TopLooserClickListener(this, entry, this@HomeSectionsBuilder, controller))
                            addTo(controller)
                        }
                    }
                }
                continue
            }
            
            // Same layout and sponsored-flag step as the top news card, with the Markets title and
            // a listener that also receives the entry and controller.
            if (key == HomeCardType.MARKET_NEWS.toString()) {
                if (entry.value.data is ArrayList<*> && 
                    (entry.value.data as ArrayList<*>).size > 0) {
                    
                    HomePfolioNews2Model().apply {
                        id(12L)
                        (entry.value.data as ArrayList<NewsCategoryDataModel>)[0].isSponsored = true
                        newsItems(entry.value.data as ArrayList<NewsCategoryDataModel>)
                        title("Markets")
                        clickListener(OpenMarketsClickListener(this, entry, this@HomeSectionsBuilder, controller))
                        onNewsClick(ArticleOpenHandler(this, this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // Only a click listener is set; the card's content does not come from entry.value.
            if (key == HomeCardType.STOCK_CARD.toString()) {
                StockCardModel().apply {
                    id(13L)
                    setStockCardClick(OpenMarketTabOnClick(this@HomeSectionsBuilder))
                    addTo(controller)
                }
                continue
            }
            
            if (key == HomeCardType.ARENA_CARD.toString()) {
                ArenaCardSection().apply {
                    id(14L)
                    setHomeArenaCard(DashboardSectionItemClick(this@HomeSectionsBuilder))
                    addTo(controller)
                }
                continue
            }
            
            // Needs a non-empty list, whose elements are read as MfMarketAllModel.
            if (key == HomeCardType.MF.toString()) {
                if (entry.value.data is ArrayList<*> && 
                    (entry.value.data as ArrayList<*>).size > 0) {
                    
                    HomePortfolioMutualFundModel().apply {
                        id(15L)
                        setTitle("Top Mutual Funds")
                        setTipsClick(ShowInfoSheetOnClick(this, this@HomeSectionsBuilder))
                        setMfLists(entry.value.data as ArrayList<MfMarketAllModel>)
                        setMfViewListener(MutualFundsOnClick(this, this@HomeSectionsBuilder))
                        setMfClick(MutualFundSellHandler(this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // This card and the next call fragment methods directly from lambdas rather than
            // through listener objects.
            if (key == HomeCardType.MF_IMPORT.toString()) {
                HomeImportMFCardLayoutViewModel().apply {
                    id(16L)
                    importCardClick { fragment.onImportMfClick() }
                    addTo(controller)
                }
                continue
            }
            
            if (key == HomeCardType.MF_CARD.toString()) {
                HomeMFCardModel().apply {
                    id(17L)
                    mfCardClick { fragment.onMfCardClick() }
                    addTo(controller)
                }
                continue
            }
            
            // Follows the other NewsCategoryDataModel lists: the first item is flagged sponsored,
            // the title is fixed, and empty or non-list data skips the card.
            if (key == HomeCardType.PERSONAL_FINANCE_NEWS.toString()) {
                if (entry.value.data is ArrayList<*> && 
                    (entry.value.data as ArrayList<*>).size > 0) {
                    
                    HomePfolioNews2Model().apply {
                        id(18L)
                        (entry.value.data as ArrayList<NewsCategoryDataModel>)[0].isSponsored = true
                        newsItems(entry.value.data as ArrayList<NewsCategoryDataModel>)
                        title("Personal Finance")
                        clickListener(PersonalFinanceOnClick(this, this@HomeSectionsBuilder))
                        onNewsClick(ArticleOpenHandler(this, this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // Every item's type is overwritten with the infographics category before the list is
            // set, changing the shared items in sectionMap.
            if (key == HomeCardType.INFOGRAPHICS_NEWS.toString()) {
                if (entry.value.data is ArrayList<*> && 
                    (entry.value.data as ArrayList<*>).size > 0) {
                    
                    NewsInfoLayoutModel().apply {
                        id(19L)
                        val infographicsData = entry.value.data as ArrayList<NewsCategoryDataModel>
                        infographicsData.forEach { it.type = NewsCategory.INFOGRAPHICS.toString() }
                        setNewsData(infographicsData)
                        setTitle("Infographics")
                        setViewAllListener(InfographicsClickListener(this, this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // Items are tagged DEEP_DIVE in place before being set, as the learners section does
            // below.
            if (key == HomeCardType.DEEP_DIVE_NEWS.toString()) {
                if (entry.value.data is ArrayList<*> && 
                    (entry.value.data as ArrayList<*>).size > 0) {
                    
                    NewsDeepDiveLayoutModel().apply {
                        id(20L)
                        val deepDiveData = entry.value.data as ArrayList<NewsCategoryDataModel>
                        deepDiveData.forEach { it.type = NewsCategory.DEEP_DIVE.toString() }
                        setNewsData(deepDiveData)
                        setTitle("Deep Dive")
                        setViewAllListener(DeepDiveClickListener(this, this@HomeSectionsBuilder))
                        addTo(controller)
                    }
                }
                continue
            }
            
            // The key and data checks share one condition with no continue, since this is the last
            // branch and an unmatched key ends the loop body anyway.
            if (key == HomeCardType.LEARNERS_SECTION_NEWS.toString() && 
                entry.value.data is ArrayList<*> && 
                (entry.value.data as ArrayList<*>).size > 0) {
                
                NewsDeepDiveLayoutModel().apply {
                    id(21L)
                    val learnersData = entry.value.data as ArrayList<NewsCategoryDataModel>
                    // Learner items also get the DEEP_DIVE type and the deep-dive layout,
                    // differing from the deep-dive card only in id, title and view-all listener.
                    learnersData.forEach { it.type = NewsCategory.DEEP_DIVE.toString() }
                    setNewsData(learnersData)
                    setTitle("Learner's Section")
                    setViewAllListener(PracticeClickListener(this, this@HomeSectionsBuilder))
                    addTo(controller)
                }
            }
        }
    }
}
