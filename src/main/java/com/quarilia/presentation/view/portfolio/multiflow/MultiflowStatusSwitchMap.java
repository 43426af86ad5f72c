/*
 * Three lookup tables indexed by ResourceStatus ordinal all map SUCCESS to 1. Only statusMap3 also
 * maps ERROR to 2, so ERROR reads 0 in the first two tables.
 */
package com.quarilia.presentation.view.portfolio.multiflow;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class MultiflowStatusSwitchMap {
    public static final int[] statusMap = new int[ResourceStatus.values().length];
    public static final int[] statusMap2;
    public static final int[] statusMap3;

    static {
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        statusMap[resourceStatus.ordinal()] = 1;
        statusMap2 = new int[ResourceStatus.values().length];
        statusMap2[resourceStatus.ordinal()] = 1;
        statusMap3 = new int[ResourceStatus.values().length];
        statusMap3[resourceStatus.ordinal()] = 1;
        // In statusMap3, ERROR reads 2, apart from SUCCESS's 1 and the 0 left for unlisted
        // constants.
        statusMap3[ResourceStatus.ERROR.ordinal()] = 2;
    }
}
