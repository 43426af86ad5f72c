/*
 * Fills three ordinal-indexed Status tables at class load. In each of them SUCCESS reads as 1 and
 * every other constant, ERROR included, reads as 0.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for switches over Status.
public final class ShareHoldingsResultSwitchMap {
    /**
     * Each array's length equals the number of Status constants, so any status ordinal is a valid
     * index.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;

    static {
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
    }
}
