/*
 * Declares a chainable builder for a mutual-fund section: an id, a title, a list of
 * MfMarketAllModel items, a per-item click callback and two view click listeners, each setter
 * returning the builder.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface HomePortfolioMutualFundModelBuilder {
  HomePortfolioMutualFundModelBuilder setArenaList(ArrayList<MfMarketAllModel> arenaList);

  HomePortfolioMutualFundModelBuilder setId(long id);

  HomePortfolioMutualFundModelBuilder setArenaListClick(View.OnClickListener arenaListClick);

  HomePortfolioMutualFundModelBuilder setTitle(CharSequence title);

  /**
   * The callback receives the clicked MfMarketAllModel; its Kotlin Unit return type means it
   * yields no value.
   */
  HomePortfolioMutualFundModelBuilder setArenaItemClick(Function1<? super MfMarketAllModel, Unit> arenaItemClick);

  HomePortfolioMutualFundModelBuilder setViewAllClick(View.OnClickListener viewAllClick);
}
