/*
 * Builds one lookup table indexed by ResourceStatus ordinal that marks SUCCESS as 1. Any other
 * status looks up 0 from the default-filled array.
 */
package com.quarilia.presentation.view.onboarding.registration;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class RegistrationSwitchMap {
    public static final int[] resourceStatusMap;

    static {
        int[] statusMap = new int[ResourceStatus.values().length];
        resourceStatusMap = statusMap;
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
