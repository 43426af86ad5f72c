package com.quarilia.presentation.view.createportfolio.orowealth;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for ten switches on Status
public final class OroWealthSwitchMaps {
    /**
     * Every table is sized from Status.values(), so any ordinal is a valid index; unset entries
     * stay 0, the default branch. The same number can stand for different constants in different
     * tables.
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
        // The first table sets only SUCCESS to 1, so ERROR reads 0 here.
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        // Tables two through nine each map SUCCESS to 1 and ERROR to 2.
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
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
        // The last table maps ERROR to 1 and leaves SUCCESS at 0, the reverse of the others; case
        // 1 here means ERROR.
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$[error.ordinal()] = 1;
    }
}
