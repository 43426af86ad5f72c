package com.quarilia.features.screens.accounts.state;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup table for a switch on Status
public final class SuccessErrorSwitchMap {
    /**
     * SUCCESS maps to case 1 and ERROR to case 2; any other Status reads 0, the default branch.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.ERROR.ordinal()] = 2;
    }
}
