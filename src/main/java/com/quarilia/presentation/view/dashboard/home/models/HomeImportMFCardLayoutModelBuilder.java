/*
 * Builder contract for the import card model: an item id and the card's click listener.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

public interface HomeImportMFCardLayoutModelBuilder {

  HomeImportMFCardLayoutModelBuilder id(long id);

  HomeImportMFCardLayoutModelBuilder importCardClick(View.OnClickListener onClickListener);
}
