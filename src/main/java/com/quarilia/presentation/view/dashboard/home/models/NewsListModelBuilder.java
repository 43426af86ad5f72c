/*
 * Chaining interface for a news list model taking an id, news items, a title, a click listener and
 * a Kotlin callback receiving the tapped NewsCategoryDataModel.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface NewsListModelBuilder {

  NewsListModelBuilder id(long id);

  NewsListModelBuilder newsItems(ArrayList<NewsCategoryDataModel> newsItems);

  NewsListModelBuilder title(CharSequence title);

  NewsListModelBuilder clickListener(View.OnClickListener clickListener);

  NewsListModelBuilder onNewsClick(Function1<? super NewsCategoryDataModel, Unit> onNewsClick);
}
