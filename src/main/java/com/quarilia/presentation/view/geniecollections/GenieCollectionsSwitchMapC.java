/*
 * Holds four ResourceStatus lookup tables filled once at class load, with SUCCESS as 1, ERROR as 2
 * and unset slots as 0.
 */
package com.quarilia.presentation.view.geniecollections;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class GenieCollectionsSwitchMapC {
    public static final int[] statusMap = new int[ResourceStatus.values().length];

    public static final int[] statusMap2 = new int[ResourceStatus.values().length];

    public static final int[] statusMap3 = new int[ResourceStatus.values().length];

    public static final int[] statusMap4 = new int[ResourceStatus.values().length];

    static {
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap[ResourceStatus.ERROR.ordinal()] = 2;
        // statusMap2 and statusMap3 set only SUCCESS, so ERROR reads 0 in both.
        statusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap4[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap4[ResourceStatus.ERROR.ordinal()] = 2;
    }
}
