/*
 * Six watchlist action constants; toString gives the upper-case name, e.g. _52_WEEK_HIGH_LOW.
 */
package com.quarilia.presentation.view.utils

enum class WatchlistActionType {
    WATCHLIST,
    SET_ALERT,
    SHARE,
    PRICE_PERCENTAGE_MOVEMENT,
    VOLUME_EXCEED,
    _52_WEEK_HIGH_LOW;

    override fun toString(): String = super.toString().uppercase()
}
