/*
 * Chaining interface for configuring InvestorProfileModel, which implements each method by
 * forwarding to its matching set method and returning itself.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import com.airbnb.epoxy.OnModelClickListener;

/**
 * Builder interface for {@link InvestorProfileModel}.
 *
 */
public interface InvestorProfileModelBuilder {

  InvestorProfileModelBuilder id(long id);

  InvestorProfileModelBuilder moreQuestionVisibility(int moreQuestionVisibility);

  InvestorProfileModelBuilder investorRisk(CharSequence investorRisk);

  InvestorProfileModelBuilder investorHorizon(CharSequence investorHorizon);

  /**
   * The listener receives the model and card; the model wraps it before storing.
   */
  InvestorProfileModelBuilder moreQuestionsOnClick(
      OnModelClickListener<InvestorProfileModel, InvestorProfileCard> moreQuestionsOnClick);
}
