/*
 * Fluent builder contract for a calendar model in which each setter returns the builder so calls
 * can chain. The headline list and the company-name callback are typed on MarketStockItem, and
 * modelId sets the Epoxy id.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MarketViewsCalendarModelBuilder {
    MarketViewsCalendarModelBuilder calendarTitle(CharSequence calendarTitle);

    MarketViewsCalendarModelBuilder onClickListener(View.OnClickListener onClickListener);

    MarketViewsCalendarModelBuilder companyNameFromListClick(Function1<? super MarketStockItem, Unit> companyNameFromListClick);

    MarketViewsCalendarModelBuilder modelId(long id);

    MarketViewsCalendarModelBuilder clickListener(View.OnClickListener clickListener);

    MarketViewsCalendarModelBuilder eventHeadlines(ArrayList<MarketStockItem> eventHeadlines);
}
