/*
 * Builds two separate tables indexed by Status ordinal, both filled once when the class loads. In
 * each table SUCCESS maps to 1 and all other statuses keep Java's default 0.
 */
package com.quarilia.presentation.view.onboarding.genierecommend;

import com.quarilia.presentation.view.base.Status;

public final class RecommendStatusSwitchMap {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

    static {
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        // The second table gets its own array of the same length, so the two tables never share
        // storage.
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
    }
}
