/*
 * Chainable builder that MarketViewPriceShockerModel implements, with each setter returning the
 * builder so attributes can be set in one expression. In that model, priceShocker and
 * priceShockerTitle must be set before addTo, and a null value for either throws.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder for {@link MarketViewPriceShockerModel} instances.
 */
public interface PriceShockerViewBuilder {
  PriceShockerViewBuilder modelId(long id);

  PriceShockerViewBuilder priceShockerListener(View.OnClickListener listener);

  PriceShockerViewBuilder tipsClick(View.OnClickListener listener);

  PriceShockerViewBuilder priceShocker(ArrayList<MarketStockItem> priceShocker);

  PriceShockerViewBuilder priceShockerTitle(CharSequence title);

  PriceShockerViewBuilder priceShockerBottomClick(Function1<? super MarketStockItem, Unit> listener);
}
