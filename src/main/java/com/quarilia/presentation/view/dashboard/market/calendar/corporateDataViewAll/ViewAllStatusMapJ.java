/*
 * Builds one table indexed by Status ordinal and sized to the number of Status constants, in which
 * SUCCESS reads 1, ERROR reads 2 and any other constant reads the default 0.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll;

import com.quarilia.presentation.view.base.Status;

/**
 * Lookup table from {@link Status} ordinals to switch case labels.
 */
public final class ViewAllStatusMapJ {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.ERROR.ordinal()] = 2;
    }
}
