/*
 * Provides six separate lookup tables, each indexed by ResourceStatus ordinal, so that a status
 * can be turned into a small int code. Tables 4 and 6 tell SUCCESS (1) apart from ERROR (2). The
 * other four mark only SUCCESS, and every status left unset reads 0.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class SendOtpStatusSwitchMap {
    /**
     * Each array is sized from ResourceStatus.values(), so every status ordinal is a valid index
     * and no lookup goes out of bounds.
     */
    public static final int[] resourceStatusMap = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap2 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap3 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap4 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap5 = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap6 = new int[ResourceStatus.values().length];
    static {
        // Example: an ERROR status indexes this table and yields 2, while in tables 1, 2, 3 and 5
        // it yields 0.
        resourceStatusMap6[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap6[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap5[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap4[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap4[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
