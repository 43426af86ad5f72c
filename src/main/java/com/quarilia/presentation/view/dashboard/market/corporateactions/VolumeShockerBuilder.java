/*
 * Declares chained setters for a volume shocker item, and each one returns the builder so that
 * calls can be strung together. VolumeShockerModel implements this interface and narrows every
 * return type to itself.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A interface that builds {@link VolumeShockerModel}.
 */
public interface VolumeShockerBuilder {

    VolumeShockerBuilder setVolumeShockerTitle(CharSequence volumeShockerTitle);

    VolumeShockerBuilder setVolumeShocker(ArrayList<MarketStockItem> volumeShocker);

    VolumeShockerBuilder setVolumeShockerListener(View.OnClickListener volumeShockerListener);

    VolumeShockerBuilder id(long modelId);

    VolumeShockerBuilder setTipsClick(View.OnClickListener tipsClick);

    /**
     * This callback receives a MarketStockItem, unlike the listeners above, which work on a View.
     */
    VolumeShockerBuilder setVolumeShockerBottomClick(Function1<? super MarketStockItem, Unit> volumeShockerBottomClick);

    VolumeShockerBuilder setClearBitClick(Function1<? super View, Unit> clearBitClick);
}
