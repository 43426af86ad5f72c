/*
 * Builds ten tables indexed by Status ordinal in the static initializer, each a new int array
 * sized to Status.values().length. The first table marks only SUCCESS as 1, and the other nine
 * mark SUCCESS as 1 and ERROR as 2. Any status that is not written stays 0, so a lookup such as
 * table[status.ordinal()] yields 1, 2 or 0.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity;

import com.quarilia.presentation.view.base.Status;

public final class ActivityStatusSwitchMapWide {
    /**
     * This table is allocated at its declaration. The nine suffixed tables are blank finals, and
     * each is assigned exactly once in the static block below.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$;

    static {
        Status success = Status.SUCCESS;
        // ERROR is never set in this first table, so it reads 0 here, unlike in the later nine.
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        // ERROR is captured only after the first table is filled. From here on, each table
        // receives both entries.
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$[error.ordinal()] = 2;
        // The last table follows the same pattern. Each table must be allocated before its entries
        // are written, or the write hits a null array during class initialization.
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$[error.ordinal()] = 2;
    }
}
