/*
 * Chained builder contract that takes a SectionModel list, an Epoxy click listener typed to
 * HomeWatchlistLayoutViewModel and WatchlistView, Kotlin callbacks for a picked SectionModel and
 * for a clicked View, and an item id; every call returns the builder.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.home.investments.SectionModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface HomeCardsBuilder {
    HomeCardsBuilder cards(ArrayList<SectionModel> arrayList);

    HomeCardsBuilder cardClick(com.airbnb.epoxy.OnModelClickListener<HomeWatchlistLayoutViewModel, WatchlistView> listener);

    HomeCardsBuilder itemClickListener(Function1<? super SectionModel, Unit> function1);

    HomeCardsBuilder itemId(long id);

    HomeCardsBuilder viewClickListener(Function1<? super View, Unit> function1);
}
