/*
 * Chainable setters for a deep-dive news row: an id, news data, a title and a view-all listener,
 * each returning the builder so calls can be joined.
 */
package com.quarilia.presentation.view.dashboard.news2.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel;

import java.util.ArrayList;

public interface NewsDeepDiveModelBuilder {

    NewsDeepDiveModelBuilder setId(long id);

    NewsDeepDiveModelBuilder setNewsData(ArrayList<NewsCategoryDataModel> newsData);

    NewsDeepDiveModelBuilder setTitle(CharSequence title);

    NewsDeepDiveModelBuilder setViewAllListener(View.OnClickListener viewAllListener);
}
