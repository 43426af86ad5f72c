/*
 * Chaining interface for a portfolio list model taking an id, icon, title and subtitle resource
 * ints, a list of PortfolioLeaderBoardModel entries and three callbacks. The long-click and
 * title-click listeners are typed to HomeEmotionalTriggerModel and TopPerformersCard, while the
 * item callback is a Kotlin Function1 receiving the tapped entry.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import com.airbnb.epoxy.OnModelClickListener;
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface PortfolioListModelBuilder {

  PortfolioListModelBuilder id(long id);

  PortfolioListModelBuilder setIconRes(int setIconRes);

  PortfolioListModelBuilder setTitleRes(int setTitleRes);

  PortfolioListModelBuilder onLongClick(
      OnModelClickListener<HomeEmotionalTriggerModel, TopPerformersCard> onLongClick
  );

  PortfolioListModelBuilder onTitleClick(
      OnModelClickListener<HomeEmotionalTriggerModel, TopPerformersCard> onTitleClick
  );

  PortfolioListModelBuilder mutualFunds(
      ArrayList<PortfolioLeaderBoardModel> mutualFunds);



  PortfolioListModelBuilder setSubtitleRes(int setSubtitleRes);

  PortfolioListModelBuilder onItemClick(Function1<? super PortfolioLeaderBoardModel, Unit> onItemClick);
}
