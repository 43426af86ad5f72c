/*
 * Lists the home dashboard card kinds, each with an integer position. Position is a var, so
 * assigning it changes the value for every user of that constant.
 */
package com.quarilia.presentation.view.dashboard.home

import java.util.Locale

enum class HomeCardType(var position: Int) {
    SENSEX(0),
    EMOTIONAL_TRIGGER(1),
    HOME_PORTFOLIO(2),
    WATCHLIST(3),
    DYNAMIC_NEWS(4),
    TOP_NEWS(5),
    INVESTOR_PROFILE(6),
    GENIE_RECOMMEND(7),
    NEWS_INVESTING(9),


    TOP_GAINERS(10),
    TOP_LOSERS(11),
    MARKET_NEWS(12),
    STOCK_CARD(13),
    ARENA_CARD(14),

    MF(15),
    MF_IMPORT(16),
    MF_CARD(17),

    PERSONAL_FINANCE_NEWS(18),
    INFOGRAPHICS_NEWS(19),
    DEEP_DIVE_NEWS(20),
    LEARNERS_SECTION_NEWS(21);

    /**
     * Locale.ROOT keeps the uppercasing the same whatever the device locale is.
     */
    override fun toString(): String {
        return super.toString().toUpperCase(Locale.ROOT)
    }
}
