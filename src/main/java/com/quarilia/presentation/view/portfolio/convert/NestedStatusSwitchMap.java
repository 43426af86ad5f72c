/*
 * Lookup table indexed by ResourceStatus ordinal: SUCCESS reads 1, ERROR reads 2, and any other
 * constant reads Java's default 0.
 */
package com.quarilia.presentation.view.portfolio.convert;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class NestedStatusSwitchMap {
    public static final int[] statusMap = new int[ResourceStatus.values().length];

    static {
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap[ResourceStatus.ERROR.ordinal()] = 2;
    }
}
