/*
 * Declares six chained setters for a volume shocker item, each returning the builder so calls can
 * be strung together. It matches VolumeShockerBuilder in shape but uses different method names,
 * has no clear bit callback and does not extend that interface.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A interface that builds a volume shocker model.
 */
public interface VolumeShockerStubBuilder {

    VolumeShockerStubBuilder setVolumeShockerTitleText(CharSequence volumeShockerTitleText);

    VolumeShockerStubBuilder setVolumeShockerList(ArrayList<MarketStockItem> volumeShockerList);

    VolumeShockerStubBuilder setVolumeShockerClickHandler(View.OnClickListener volumeShockerClickHandler);

    VolumeShockerStubBuilder setModelId(long modelId);

    VolumeShockerStubBuilder setTipsClickHandler(View.OnClickListener tipsClickHandler);

    VolumeShockerStubBuilder setVolumeShockerBottomClickCallback(Function1<? super MarketStockItem, Unit> volumeShockerBottomClickCallback);
}
