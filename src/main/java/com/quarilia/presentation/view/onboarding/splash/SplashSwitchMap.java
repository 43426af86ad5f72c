/*
 * Provides four identical lookup tables indexed by ResourceStatus ordinal, each splitting SUCCESS
 * (1) from ERROR (2) so that a status can drive a branch on an int code. Any other status reads 0.
 */
package com.quarilia.presentation.view.onboarding.splash;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class SplashSwitchMap {
    /**
     * The arrays are filled once, during class initialization, before any caller can read them.
     */
    public static final int[] resourceStatusMap = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap2 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap3 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap4 = new int[ResourceStatus.values().length];
    static {
        resourceStatusMap4[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap4[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap3[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap2[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
