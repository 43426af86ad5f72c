/*
 * Declares the chained setup calls for the new-user profile card: an id, the start-button callback
 * and the understand-more callback. NewUserProfileModel implements it.
 */
package com.quarilia.presentation.view.dashboard.home.models;

public interface NewUserProfileModelBuilder {
  NewUserProfileModelBuilder id(long id);

  NewUserProfileModelBuilder withButtonStartOnClick(
      com.airbnb.epoxy.OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> buttonStartOnClick);

  NewUserProfileModelBuilder withUnderstandMoreClick(
      com.airbnb.epoxy.OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> understandMoreClick);
}
