/*
 * Chained setters for the SensexCard model, each returning the builder: an id, two int
 * visibilities for the header and market status, the list of IndiceDetailsModel entries, a
 * Function1 that takes an IndiceDetailsModel, and a View click listener for the view-all action.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface HomePfolioSensexModelBuilder {

    HomePfolioSensexModelBuilder marketStatusVisibility(int marketStatusVisibility_Int);

    HomePfolioSensexModelBuilder id(long id);

    HomePfolioSensexModelBuilder headerVisibility(int headerVisibility_Int);

    HomePfolioSensexModelBuilder stockIndicesList(ArrayList<IndiceDetailsModel> stockIndicesList_ArrayList);

    HomePfolioSensexModelBuilder sensexItemClickListener(Function1<? super IndiceDetailsModel, Unit> sensexItemClickListener_Function1);

    HomePfolioSensexModelBuilder indicesViewAll(View.OnClickListener indicesViewAll_OnClickListener);
}
