/*
 * Chainable setters for an active-stocks row, each returning the builder. ActiveStocksModel
 * implements them by forwarding to its set* methods and requires activeStocks and
 * activeStocksTitle before addTo accepts it.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ActiveStocksModelBuilder {

    ActiveStocksModelBuilder marketActiveStocksListener(View.OnClickListener listener);

    ActiveStocksModelBuilder activeStocksTitle(CharSequence title);

    ActiveStocksModelBuilder activeStocks(ArrayList<ArrayList<MarketStockItem>> stocks);

    ActiveStocksModelBuilder modelId(long id);

    ActiveStocksModelBuilder tipsClick(View.OnClickListener listener);

    ActiveStocksModelBuilder activeStocksBottomClick(Function1<? super MarketStockItem, Unit> bottomClick);
}
