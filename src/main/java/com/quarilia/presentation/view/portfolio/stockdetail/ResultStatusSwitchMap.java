/*
 * Three identical lookup tables indexed by ResourceStatus ordinal: SUCCESS reads 1, ERROR reads 2,
 * and any other constant reads 0.
 */
package com.quarilia.presentation.view.portfolio.stockdetail;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class ResultStatusSwitchMap {
    /**
     * The field initializer allocates this table before the static block runs, so the block writes
     * into it directly.
     */
    public static final int[] statusMap = new int[ResourceStatus.values().length];
    public static final int[] statusMap2;
    public static final int[] statusMap3;

    static {
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        statusMap[resourceStatus.ordinal()] = 1;
        // Both constants are held in locals, so each later table reuses the same two ordinals.
        ResourceStatus resourceStatus2 = ResourceStatus.ERROR;
        statusMap[resourceStatus2.ordinal()] = 2;
        statusMap2 = new int[ResourceStatus.values().length];
        statusMap2[resourceStatus.ordinal()] = 1;
        statusMap2[resourceStatus2.ordinal()] = 2;
        statusMap3 = new int[ResourceStatus.values().length];
        statusMap3[resourceStatus.ordinal()] = 1;
        statusMap3[resourceStatus2.ordinal()] = 2;
    }
}
