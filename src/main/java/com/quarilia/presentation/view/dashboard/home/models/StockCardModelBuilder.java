/*
 * Declares the chained setup calls for the stock card: an id and its click listener.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

public interface StockCardModelBuilder {
  StockCardModelBuilder id(long id);

  StockCardModelBuilder withStockCardClick(View.OnClickListener stockCardClick);
}
