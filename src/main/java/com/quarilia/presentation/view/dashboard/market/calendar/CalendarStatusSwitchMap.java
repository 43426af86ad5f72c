/*
 * Builds two identical tables, each indexed by Status ordinal and sized to the number of Status
 * constants, where SUCCESS reads 1, ERROR reads 2 and every other constant reads the default 0.
 */
package com.quarilia.presentation.view.dashboard.market.calendar;

import com.quarilia.presentation.view.base.Status;

/**
 * Lookup tables from {@link Status} ordinals to switch case labels.
 */
public final class CalendarStatusSwitchMap {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

    static {
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
        // The second table is allocated here rather than at its declaration, and it gets the same
        // two entries as the first.
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
    }
}
