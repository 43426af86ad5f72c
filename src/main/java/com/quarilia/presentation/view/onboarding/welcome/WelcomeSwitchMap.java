/*
 * Holds six lookup tables keyed by ResourceStatus ordinal that convert a status into a small int
 * code. Only the sixth table tells ERROR (2) apart from SUCCESS (1). The first five give 1 for
 * SUCCESS alone, and every unassigned status reads 0.
 */
package com.quarilia.presentation.view.onboarding.welcome;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class WelcomeSwitchMap {
    public static final int[] resourceStatusMap = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap2 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap3 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap4 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap5 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap6 = new int[ResourceStatus.values().length];
    static {
        // Example: ERROR looks up 2 here but 0 in the other five tables, so this is the only table
        // that yields a distinct code for ERROR.
        resourceStatusMap6[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap6[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap5[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap4[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
