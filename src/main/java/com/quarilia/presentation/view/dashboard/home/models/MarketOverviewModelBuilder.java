/*
 * Declares a fluent builder for a market overview list item, where every setter returns the
 * builder so calls can be chained. It carries an id, stock data, a title, two click listeners and
 * a stock-selection callback.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel;

public interface MarketOverviewModelBuilder {
  MarketOverviewModelBuilder id(long id);

  MarketOverviewModelBuilder setStockData(TopGainerLooserModel stockData);

  MarketOverviewModelBuilder setTitle(CharSequence title);

  MarketOverviewModelBuilder setPrimaryClick(View.OnClickListener primaryClick_OnClickListener);

  MarketOverviewModelBuilder setSecondaryClick(View.OnClickListener secondaryClick_OnClickListener);

  /**
   * The callback receives the chosen MarketStockItem and returns kotlin.Unit, so a Java lambda
   * must end with return Unit.INSTANCE.
   */
  MarketOverviewModelBuilder setOnStockSelected(
      kotlin.jvm.functions.Function1<? super MarketStockItem, kotlin.Unit> onStockSelected);
}
