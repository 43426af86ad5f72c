/*
 * Builds one lookup table, indexed by ResourceStatus ordinal, that tags SUCCESS as 1 and leaves
 * every other status at 0.
 */
package com.quarilia.presentation.view.onboarding.login.email.forgetpassword;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class ForgetPasswordSwitchMap {
    public static final int[] resourceStatusMap;

    static {
        int[] statusMap = new int[ResourceStatus.values().length];
        resourceStatusMap = statusMap;
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
