/*
 * Declares chained setters for a losers model: an id, a title, the list of MarketStockItem
 * entries, a tips click, a per-item bottom callback that receives the tapped MarketStockItem, and
 * a view-all click. Each setter returns the builder so the calls can be chained.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;

public interface TopLoserLayoutModelBuilder {
  TopLoserLayoutModelBuilder modelId(long id);

  TopLoserLayoutModelBuilder losersTitle(CharSequence _losersTitle);

  TopLoserLayoutModelBuilder losers(ArrayList<MarketStockItem> _setLosers);

  TopLoserLayoutModelBuilder tipsClick(android.view.View.OnClickListener _tipsClick);

  TopLoserLayoutModelBuilder topLosersBottomClick(
      kotlin.jvm.functions.Function1<? super MarketStockItem, kotlin.Unit> _topLosersBottomClick);

  TopLoserLayoutModelBuilder viewAllTopLoserClick(
      android.view.View.OnClickListener _viewAllTopLoserClick);
}
