/*
 * Defines a single lookup table indexed by ResourceStatus ordinal: SUCCESS maps to 1, and each
 * remaining status keeps the array default of 0.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.sendSsoOtp;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class SendSsoOtpSwitchMap {
    public static final int[] resourceStatusMap;

    static {
        int[] statusMap = new int[ResourceStatus.values().length];
        resourceStatusMap = statusMap;
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
