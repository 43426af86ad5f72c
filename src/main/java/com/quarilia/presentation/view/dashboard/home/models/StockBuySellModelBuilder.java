/*
 * Chained setters, each returning the builder so calls can be strung together: an id, an int
 * buySellType, two View click listeners named for confirm and cancel, a Function1 that takes a
 * Portfolio, and an ArrayList of Portfolio passed as orderOptions.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;

import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface StockBuySellModelBuilder {
        StockBuySellModelBuilder id(long id);

        StockBuySellModelBuilder buySellType(int buySellType_Int);

        StockBuySellModelBuilder onConfirmClick(View.OnClickListener onConfirmClick_OnClickListener);

        StockBuySellModelBuilder onCancelClick(View.OnClickListener onCancelClick_OnClickListener);

        StockBuySellModelBuilder onSelectListener(Function1<? super Portfolio, Unit> onSelectListener_Function1);

        StockBuySellModelBuilder orderOptions(ArrayList<Portfolio> orderOptions_ArrayList);

}
