/*
 * Holds five lookup tables keyed by ResourceStatus ordinal that turn a status into an int code.
 * Only table 5 separates ERROR (2) from SUCCESS (1). Tables 1 to 4 give 1 for SUCCESS and 0 for
 * everything else.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class VerifyOtpStatusSwitchMap {
    public static final int[] resourceStatusMap = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap2 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap3 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap4 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap5 = new int[ResourceStatus.values().length];
    static {
        // Example: an ERROR status indexes this table and yields 2, while a status never assigned
        // here yields 0.
        resourceStatusMap5[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap5[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap4[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
