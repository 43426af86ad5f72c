package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

/**
 * Chainable setters. Each returns the builder so calls can be strung together.
 */
public interface HomeTopLosersPartialBuilder {
    HomeTopLosersPartialBuilder withId(long id);

    HomeTopLosersPartialBuilder withTipsClick(View.OnClickListener listener);

    HomeTopLosersPartialBuilder withHeaderLongClick(View.OnClickListener listener);

    HomeTopLosersPartialBuilder withSpanSize(int spanSize);
}
