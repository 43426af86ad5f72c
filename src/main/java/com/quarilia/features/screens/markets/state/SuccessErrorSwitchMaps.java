package com.quarilia.features.screens.markets.state;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for three switches on Status
public final class SuccessErrorSwitchMaps {
    /**
     * Each table is sized from Status.values(), so every ordinal is a valid index; constants not
     * set below keep 0 and fall to the default branch.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;

    static {
        // Lookups go through ordinal() at class initialization, so reordering Status constants
        // still maps SUCCESS to 1 and ERROR to 2.
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
        // The second and third tables hold the same mapping as the first.
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[error.ordinal()] = 2;
    }
}
