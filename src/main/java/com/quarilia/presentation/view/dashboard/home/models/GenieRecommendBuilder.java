/*
 * Chained builder contract that takes an Epoxy model click listener typed to
 * HomeGenieRecommendPieChartViewModel and PortfolioPieChartView, a GenieModeGroup list and an item
 * id, each call returning the builder.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData.GenieModeGroup;

import java.util.ArrayList;

public interface GenieRecommendBuilder {
    GenieRecommendBuilder genieRecommendClick(com.airbnb.epoxy.OnModelClickListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> listener);

    GenieRecommendBuilder genieRecommendations(ArrayList<GenieModeGroup> arrayList);

    GenieRecommendBuilder itemId(long id);
}
