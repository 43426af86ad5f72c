package com.quarilia.presentation.view.dashboard.home.models;

/**
 * Chainable setters. The click setter forwards to setNonSignedInWatchlistOnClick.
 */
public interface NonSignedWatchlistModelBuilder {
  NonSignedWatchlistModelBuilder id(long id);

  NonSignedWatchlistModelBuilder withNonSignedInWatchlistOnClick(
      com.airbnb.epoxy.k0<NonSignedWatchlistModel, NonSignedInWatchlistView> nonSignedInWatchlistOnClick);
}
