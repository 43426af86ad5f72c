/*
 * Builds four tables indexed by Status ordinal when the class loads. All four map SUCCESS to 1.
 * The first, second and fourth also map ERROR to 2, while the third leaves ERROR at 0 like every
 * other status that is not written.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity;

import com.quarilia.presentation.view.base.Status;

public final class ActivityStatusSwitchMapPair {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;

    static {
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
        // Each later table is a fresh array of the same length, so ordinals stay in range and the
        // tables never share storage.
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
        // This table sets only SUCCESS, so an ERROR lookup returns 0 here rather than 2.
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[error.ordinal()] = 2;
    }
}
