/*
 * Supplies three identical lookup tables indexed by ResourceStatus ordinal, each giving 1 for
 * SUCCESS and 0 for any other status.
 */
package com.quarilia.presentation.view.onboarding.login.profileName;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class ProfileNameSwitchMap {

    public static final int[] resourceStatusMap = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap2 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap3 = new int[ResourceStatus.values().length];

    static {
        // The entries are set by ordinal when the class initializes, so they match whatever order
        // the enum constants have in the same build.
        resourceStatusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
    }

}
