/*
 * Three lookup tables indexed by ResourceStatus ordinal each map only SUCCESS to 1; ERROR and
 * every other constant read Java's default 0.
 */
package com.quarilia.presentation.view.portfolio.netposition;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class PortfolioStatusSwitchMap {
    public static final int[] statusMap = new int[ResourceStatus.values().length];
    /**
     * These blank finals are assigned once each in the static block, after the field-initialized
     * statusMap.
     */
    public static final int[] statusMap2;
    public static final int[] statusMap3;

    static {
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        statusMap[resourceStatus.ordinal()] = 1;
        statusMap2 = new int[ResourceStatus.values().length];
        statusMap2[resourceStatus.ordinal()] = 1;
        statusMap3 = new int[ResourceStatus.values().length];
        statusMap3[resourceStatus.ordinal()] = 1;
    }
}
