/*
 * Four lookup tables indexed by ResourceStatus ordinal each map SUCCESS to 1. ERROR reads 2 in all
 * of them except statusMap3, where it stays 0 like any unlisted constant.
 */
package com.quarilia.presentation.view.portfolio.multiflow.stocks;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class StocksStatusSwitchMap {
    public static final int[] statusMap = new int[ResourceStatus.values().length];
    public static final int[] statusMap2;
    public static final int[] statusMap3;
    public static final int[] statusMap4;

    static {
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        statusMap[resourceStatus.ordinal()] = 1;
        ResourceStatus resourceStatus2 = ResourceStatus.ERROR;
        statusMap[resourceStatus2.ordinal()] = 2;
        statusMap2 = new int[ResourceStatus.values().length];
        statusMap2[resourceStatus.ordinal()] = 1;
        statusMap2[resourceStatus2.ordinal()] = 2;
        // Only SUCCESS is set here, so statusMap3[ERROR.ordinal()] reads 0, whereas the other
        // three tables give 2 for ERROR.
        statusMap3 = new int[ResourceStatus.values().length];
        statusMap3[resourceStatus.ordinal()] = 1;
        statusMap4 = new int[ResourceStatus.values().length];
        statusMap4[resourceStatus.ordinal()] = 1;
        statusMap4[resourceStatus2.ordinal()] = 2;
    }
}
