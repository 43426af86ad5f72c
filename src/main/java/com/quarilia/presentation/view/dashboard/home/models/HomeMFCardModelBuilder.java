/*
 * Chained setters for the MfCard model: an id and a click listener, each returning the builder.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

public interface HomeMFCardModelBuilder {

    HomeMFCardModelBuilder id(long id);

    HomeMFCardModelBuilder mfCardClick(View.OnClickListener mfCardClick_OnClickListener);
}
