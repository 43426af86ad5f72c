/*
 * Declares a chainable set of setters for a list-row model that carries calendar events, event
 * headlines, a search selection, corporate actions data and a title, plus a group of click
 * callbacks. Each setter returns the same interface, so several calls can be chained in one
 * expression. The interface holds no state and imposes no call order.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;
import com.quarilia.presentation.view.dashboard.market.MarketSummary;
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent;
import com.quarilia.presentation.view.dashboard.market.calendar.model.SearchSelectedItem;
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public interface CalendarEventModel {

  CalendarEventModel setOnClickListener(View.OnClickListener onClickListener);

  CalendarEventModel setOnClickListenerBuilder(View.OnClickListener onClickListener);

  CalendarEventModel setId(long id);

  CalendarEventModel setCalendarData(ArrayList<EconomicEvent> calendarData);

  CalendarEventModel setEventHeadlines(ArrayList<MarketSummary> eventHeadlines);

  CalendarEventModel setSearchedSelectedItemData(SearchSelectedItem searchedSelectedItemData);

  CalendarEventModel setCalendarTitle(CharSequence calendarTitle);

  CalendarEventModel setCorporateActionsData(CorporateActions corporateActionsData);

  /**
   * Each view-all setter from here on takes the same callback type, typed on
   * MarketViewsCalendarModel and CorporateActionsCalendarView, so one handler object can serve
   * several of them.
   */
  CalendarEventModel setCalendarViewAllClick(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> calendarViewAllClick);

  CalendarEventModel setDividendViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> dividendViewAll);

  CalendarEventModel setSplitsViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> splitsViewAll);

  CalendarEventModel setAgmsViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> agmsViewAll);

  CalendarEventModel setBonusViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> bonusViewAll);

  CalendarEventModel setCorporateActionsViewAllClick(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> corporateActionsViewAllClick);

  /**
   * These callbacks take one String and return Unit, so a Kotlin lambda can be passed directly.
   */
  CalendarEventModel setCorporateActionClick(Function1<? super String, Unit> corporateActionClick);

  CalendarEventModel setCompanyNameFromListClick(Function1<? super String, Unit> companyNameListClick);

  /**
   * Unlike the single-String callbacks above, this one receives four String arguments.
   */
  CalendarEventModel setSearchCorporateActionClick(Function4<? super String, ? super String, ? super String, ? super String, Unit> searchCorporateActionClick);
}
