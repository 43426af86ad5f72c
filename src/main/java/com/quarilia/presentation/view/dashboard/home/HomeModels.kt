/*
 * Builds the default set of home-screen card entries, keyed by the string form of each
 * HomeCardType constant named here. Every entry starts with Unit as its payload and a status of
 * true, so callers get a placeholder for each card that they can replace later.
 */
package com.quarilia.presentation.view.dashboard.home

fun buildModels(): LinkedHashMap<String, EpoxyHomeModel> {
    // LinkedHashMap iterates in the order of the put calls below, so SENSEX comes first and
    // LEARNERS_SECTION_NEWS last; a plain HashMap would not keep that order.
    val map = LinkedHashMap<String, EpoxyHomeModel>()
    // Keys come from toString() of the enum constant, and if two constants gave the same string,
    // the later put would replace the earlier entry instead of adding a second one.
    map.put(HomeCardType.SENSEX.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.EMOTIONAL_TRIGGER.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.HOME_PORTFOLIO.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.WATCHLIST.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.DYNAMIC_NEWS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.TOP_NEWS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.INVESTOR_PROFILE.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.GENIE_RECOMMEND.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.NEWS_INVESTING.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.TOP_GAINERS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.TOP_LOSERS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.MARKET_NEWS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.STOCK_CARD.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.ARENA_CARD.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.MF.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.MF_IMPORT.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.MF_CARD.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.PERSONAL_FINANCE_NEWS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.INFOGRAPHICS_NEWS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.DEEP_DIVE_NEWS.toString(), EpoxyHomeModel(Unit, true))
    map.put(HomeCardType.LEARNERS_SECTION_NEWS.toString(), EpoxyHomeModel(Unit, true))
    // A new map is created on each call, so changes made by one caller do not reach another's map.
    return map
}
