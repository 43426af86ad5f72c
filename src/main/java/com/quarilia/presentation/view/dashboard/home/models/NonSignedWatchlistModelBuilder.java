/*
 * Declares the chained setup calls for the watchlist item: an id and one click callback.
 */
package com.quarilia.presentation.view.dashboard.home.models;

public interface NonSignedWatchlistModelBuilder {
  NonSignedWatchlistModelBuilder id(long id);

  NonSignedWatchlistModelBuilder withNonSignedInWatchlistOnClick(
      com.airbnb.epoxy.OnModelClickListener<NonSignedWatchlistModel, NonSignedInWatchlistView> nonSignedInWatchlistOnClick);
}
