/*
 * Builder contract for a clickable home card: an item id and a click listener.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

public interface HomeOnClickCardModelBuilder {

  HomeOnClickCardModelBuilder id(long id);

  HomeOnClickCardModelBuilder clickListener(View.OnClickListener clickListener);
}
