/*
 * Lists the section kinds whose names key the market tab's ordered section map.
 */
package com.quarilia.presentation.view.dashboard.market.actions

enum class MarketSectionType {
    MARKET,
    HIGH_LOW_52WK,
    GAINER_LOOSER,
    PRICE_SHOCKER,
    VOLUME_SHOCKER,
    INDEX,
    NEWS,
    SWITCH,
    CALENDER
}
