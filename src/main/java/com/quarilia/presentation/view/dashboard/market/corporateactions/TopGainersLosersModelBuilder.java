package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Chained setup for a top-gainers model. Every method returns the builder, so calls chain.
 */
public interface TopGainersLosersModelBuilder {
  TopGainersLosersModelBuilder modelId(long id);

  TopGainersLosersModelBuilder gainersLoosersTitle(CharSequence title);

  TopGainersLosersModelBuilder gainerLosers(ArrayList list);

  TopGainersLosersModelBuilder tipsClick(View.OnClickListener listener);

  TopGainersLosersModelBuilder topGainersBottomClick(Function1 click);

  TopGainersLosersModelBuilder viewAllTopGainerLoserClick(View.OnClickListener listener);
}
