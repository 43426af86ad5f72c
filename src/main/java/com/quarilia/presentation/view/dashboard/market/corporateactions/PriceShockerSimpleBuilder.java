/*
 * Chainable builder for a price shocker row with an id, click and tips callbacks, a titled
 * MarketStockItem list and a per-item callback. It differs from PriceShockerViewBuilder by using
 * id instead of modelId and onClickListener instead of priceShockerListener.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder for a price shocker model.
 */
public interface PriceShockerSimpleBuilder {
  PriceShockerSimpleBuilder id(long id);

  PriceShockerSimpleBuilder onClickListener(View.OnClickListener listener);

  PriceShockerSimpleBuilder tipsClick(View.OnClickListener listener);

  PriceShockerSimpleBuilder priceShocker(ArrayList<MarketStockItem> priceShocker);

  PriceShockerSimpleBuilder priceShockerTitle(CharSequence title);

  PriceShockerSimpleBuilder priceShockerBottomClick(Function1<? super MarketStockItem, Unit> listener);
}
