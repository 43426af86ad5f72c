/*
 * Holds one table indexed by Status ordinal, filled once at class load: SUCCESS reads as 1 and
 * every other status reads as 0.
 */
package com.quarilia.presentation.view.new_onboarding;

import com.quarilia.presentation.view.base.Status;

public final class NewOnboardingStatusSwitchMap {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
    }
}
