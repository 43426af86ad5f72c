/*
 * Creates one table indexed by ResourceStatus ordinal in which only SUCCESS reads 1, and all other
 * statuses read 0.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class VerifyOtpSwitchMap {
    public static final int[] resourceStatusMap;

    static {
        int[] statusMap = new int[ResourceStatus.values().length];
        resourceStatusMap = statusMap;
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
