/*
 * Groups economic events, market summaries, corporate actions and a search selection into one
 * value.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent
import com.quarilia.presentation.view.dashboard.market.calendar.model.SearchSelectedItem
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions

/**
 * The generated equals compares these fields, so two models match only when they hold the same
 * EconomicEvent and SearchSelectedItem instances, since both of those types compare by identity.
 */
data class CalendarModel(
    val economic: ArrayList<EconomicEvent>,
    val event: ArrayList<MarketSummary>,
    val newCorporateActionModel: CorporateActions,
    val searchSelectedItem: SearchSelectedItem,
)
