/*
 * Restricts callers to the id and click-listener setters of ArenaCardSection, each returning the
 * builder for chaining.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import com.airbnb.epoxy.OnModelClickListener;

public interface ArenaCardSectionBuilder {
  ArenaCardSectionBuilder setHomeArenaCard(OnModelClickListener<ArenaCardSection, ArenaCard> homeArenaCard);

  ArenaCardSectionBuilder setId(long id);
}
