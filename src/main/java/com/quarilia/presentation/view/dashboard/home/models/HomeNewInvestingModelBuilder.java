/*
 * Chained setters for the InvestingCard model: a model-aware click callback and an id, each
 * returning the builder.
 */
package com.quarilia.presentation.view.dashboard.home.models;

public interface HomeNewInvestingModelBuilder {
    HomeNewInvestingModelBuilder investingOnclick(com.airbnb.epoxy.OnModelClickListener<HomeNewInvestingModel, InvestingCard> investingOnclick_OnClickModel);

    HomeNewInvestingModelBuilder id(long id);


}
