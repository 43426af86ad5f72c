/*
 * Chainable setter contract for an id, a header visibility value and two portfolio click
 * listeners, each returning the interface so the calls can chain.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

public interface HomeTopLosersPartialBuilder {
    HomeTopLosersPartialBuilder setId(long id);

    HomeTopLosersPartialBuilder setHeaderVisibility(int headerVisibility);

    HomeTopLosersPartialBuilder setImportPortfolioClick(View.OnClickListener listener);

    HomeTopLosersPartialBuilder setNewPortfolioClick(View.OnClickListener listener);
}
