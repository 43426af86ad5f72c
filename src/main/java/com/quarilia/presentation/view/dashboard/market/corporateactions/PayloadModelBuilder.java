/*
 * Chainable builder contract for a row that takes an id, a tips click listener and withExtras, a
 * callback given a String and an Object.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface PayloadModelBuilder {

    PayloadModelBuilder modelId(long idHash1);

    PayloadModelBuilder tipsClick(View.OnClickListener listener);

    PayloadModelBuilder withExtras(Function2<? super String, Object, Unit> withExtras);
}
