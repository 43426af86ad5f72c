/*
 * Keeps two lookup tables keyed by ResourceStatus ordinal. The second distinguishes ERROR (2) from
 * SUCCESS (1), while the first marks only SUCCESS.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.verifySsoOtp;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class VerifySsoOtpSwitchMap {
    public static final int[] resourceStatusMap = new int[ResourceStatus.values().length];
    public static final int[] resourceStatusMap2 = new int[ResourceStatus.values().length];
    static {
        // Statuses other than ERROR and SUCCESS stay 0 in this table.
        resourceStatusMap2[ResourceStatus.ERROR.ordinal()] = 2;
        resourceStatusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        resourceStatusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
