/*
 * Chained builder contract taking an item id and an ElementsModelItem list, each call returning
 * the builder.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import com.quarilia.presentation.view.dashboard.news2.data.ElementsModelItem;

import java.util.ArrayList;

public interface NewsSectionBuilder {
    NewsSectionBuilder itemId(long id);

    NewsSectionBuilder news(ArrayList<ElementsModelItem> arrayList);
}
