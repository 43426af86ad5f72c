/*
 * Maps each ResourceStatus ordinal to a small int code: SUCCESS gives 1, and any other status
 * gives the array default of 0.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class SendOtpResultSwitchMap {
    public static final int[] resourceStatusMap;

    static {
        int[] statusMap = new int[ResourceStatus.values().length];
        resourceStatusMap = statusMap;
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
