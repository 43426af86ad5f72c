/*
 * Chainable setters for a fallback news row: news data, title, view-all listener and id, each
 * returning the builder for further calls.
 */
package com.quarilia.presentation.view.dashboard.news2.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel;

import java.util.ArrayList;

public interface NewsInfoModelBuilder {
    NewsInfoModelBuilder setNewsData(ArrayList<NewsCategoryDataModel> newsData);

    NewsInfoModelBuilder setTitle(CharSequence title);

    NewsInfoModelBuilder setViewAllListener(View.OnClickListener viewAllListener);

    NewsInfoModelBuilder setId(long id);
}
