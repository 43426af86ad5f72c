/*
 * Builds three int arrays indexed by a Status constant's ordinal, each turning SUCCESS into 1 and
 * ERROR into 2 so that an int switch can branch on a Status. All three are filled once during
 * class initialization and hold identical contents in separate array objects.
 */
package com.quarilia.presentation.view.orowealth_mf;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for switching over Status values.
public final class StatusSwitchMapHolder {
    /**
     * There is one slot per Status constant, and slots for constants other than SUCCESS and ERROR
     * keep the int default of 0.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;

    static {
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[error.ordinal()] = 2;
    }
}
