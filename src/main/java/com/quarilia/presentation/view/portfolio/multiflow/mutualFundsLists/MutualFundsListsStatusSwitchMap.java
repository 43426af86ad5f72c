/*
 * Nine lookup tables, each indexed by ResourceStatus ordinal, are filled the same way: SUCCESS
 * reads 1, ERROR reads 2, and any other constant reads 0 from Java's zeroed int arrays.
 */
package com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class MutualFundsListsStatusSwitchMap {
    /**
     * The array is sized from values().length, so each constant's ordinal, being below that count,
     * is a valid index; an ordinal at or past it would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] statusMap = new int[ResourceStatus.values().length];
    /**
     * statusMap2 through statusMap9 are blank finals, so the static block must assign each exactly
     * once before class initialization ends, or compilation fails.
     */
    public static final int[] statusMap2;
    public static final int[] statusMap3;
    public static final int[] statusMap4;
    public static final int[] statusMap5;
    public static final int[] statusMap6;
    public static final int[] statusMap7;
    public static final int[] statusMap8;
    public static final int[] statusMap9;

    static {
        // statusMap is built by its field initializer, which runs before this block in textual
        // order, so it can be written here without its own allocation.
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        statusMap[resourceStatus.ordinal()] = 1;
        ResourceStatus resourceStatus2 = ResourceStatus.ERROR;
        statusMap[resourceStatus2.ordinal()] = 2;
        statusMap2 = new int[ResourceStatus.values().length];
        statusMap2[resourceStatus.ordinal()] = 1;
        statusMap2[resourceStatus2.ordinal()] = 2;
        statusMap3 = new int[ResourceStatus.values().length];
        statusMap3[resourceStatus.ordinal()] = 1;
        statusMap3[resourceStatus2.ordinal()] = 2;
        statusMap4 = new int[ResourceStatus.values().length];
        statusMap4[resourceStatus.ordinal()] = 1;
        statusMap4[resourceStatus2.ordinal()] = 2;
        statusMap5 = new int[ResourceStatus.values().length];
        statusMap5[resourceStatus.ordinal()] = 1;
        statusMap5[resourceStatus2.ordinal()] = 2;
        statusMap6 = new int[ResourceStatus.values().length];
        statusMap6[resourceStatus.ordinal()] = 1;
        statusMap6[resourceStatus2.ordinal()] = 2;
        statusMap7 = new int[ResourceStatus.values().length];
        statusMap7[resourceStatus.ordinal()] = 1;
        statusMap7[resourceStatus2.ordinal()] = 2;
        statusMap8 = new int[ResourceStatus.values().length];
        statusMap8[resourceStatus.ordinal()] = 1;
        statusMap8[resourceStatus2.ordinal()] = 2;
        statusMap9 = new int[ResourceStatus.values().length];
        statusMap9[resourceStatus.ordinal()] = 1;
        statusMap9[resourceStatus2.ordinal()] = 2;
    }
}
