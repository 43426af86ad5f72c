/*
 * Holds one table indexed by Status ordinal where SUCCESS reads as 1 and any other status reads as
 * 0.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity;

import com.quarilia.presentation.view.base.Status;

public final class ActivityStatusSwitchMapBasic {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
    }
}
