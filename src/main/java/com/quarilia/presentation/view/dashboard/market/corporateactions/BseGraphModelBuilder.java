/*
 * Chained setters for the index graph model; each returns the builder so calls can be strung
 * together, and BseGraphModel implements them by forwarding to its own setters.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel;

import java.util.ArrayList;

public interface BseGraphModelBuilder {
  BseGraphModelBuilder modelId(long id);

  BseGraphModelBuilder stockIndicesList(ArrayList<MarketIndiceDetailsModel> _stockIndicesList);

  /**
   * click listener for graph view
   *
   * @param onGraphClick
   */
  BseGraphModelBuilder onGraphClick(kotlin.jvm.functions.Function1<? super MarketIndiceDetailsModel, kotlin.Unit> onGraphClick);
}
