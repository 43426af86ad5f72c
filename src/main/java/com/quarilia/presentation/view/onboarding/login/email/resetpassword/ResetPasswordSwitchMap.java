/*
 * Holds a lookup table indexed by ResourceStatus ordinal, where SUCCESS reads 1 and every other
 * status keeps Java's default of 0.
 */
package com.quarilia.presentation.view.onboarding.login.email.resetpassword;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class ResetPasswordSwitchMap {
    public static final int[] resourceStatusMap = new int[ResourceStatus.values().length];
    static {
        resourceStatusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
