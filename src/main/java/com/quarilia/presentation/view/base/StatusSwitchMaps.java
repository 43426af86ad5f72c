package com.quarilia.presentation.view.base;

// Ordinal lookup tables for two switches on Status
public final class StatusSwitchMaps {
    /**
     * In this first table LOADING is case 1 and ERROR case 2; SUCCESS stays 0, the default branch.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

    static {
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.LOADING.ordinal()] = 1;
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
        // The second table maps SUCCESS to 1 in place of LOADING, and ERROR is still 2.
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
    }
}
