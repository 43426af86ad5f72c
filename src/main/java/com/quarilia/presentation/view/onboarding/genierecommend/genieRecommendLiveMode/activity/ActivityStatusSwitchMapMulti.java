/*
 * Builds six tables indexed by Status ordinal in the static initializer, each sized to
 * Status.values().length so that any ordinal is a valid index. Five of them mark only SUCCESS as
 * 1. The table with the $$ suffix also marks ERROR as 2. Statuses that are never written read 0
 * from Java's default array fill.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity;

import com.quarilia.presentation.view.base.Status;

public final class ActivityStatusSwitchMapMulti {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$;

    static {
        // SUCCESS is looked up once and reused as the index for all six tables.
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        // Only this table tells ERROR apart: a lookup gives 1 for SUCCESS, 2 for ERROR and 0 for
        // anything else.
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[success.ordinal()] = 1;
    }
}
