/*
 * Lists the history filters; the fragment sends a value's name, such as "ALL", to the view model.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

enum class HistoryFilter {
    ALL, EARNED, REDEEMED
}
