/*
 * Restricts callers to the chainable setters of TopGainersSection: the id, the required top
 * gainer/looser model and title, and the optional tips, view-all and stock-click callbacks. The
 * model and title setters throw on null, and addTo rejects a section missing either.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TopGainersSectionBuilder {
  TopGainersSectionBuilder setStockClick(Function1<? super MarketStockItem, Unit> stockClick);

  TopGainersSectionBuilder setTrendingStocksTitle(CharSequence trendingStocksTitle);

  TopGainersSectionBuilder setTrendingStocksAllViewListener(View.OnClickListener trendingStocksAllViewListener);

  TopGainersSectionBuilder setId(long id);

  TopGainersSectionBuilder setTipsClick(View.OnClickListener tipsClick);

  TopGainersSectionBuilder setTopGainerLooserList(TopGainerLooserModel topGainerLooserList);
}
