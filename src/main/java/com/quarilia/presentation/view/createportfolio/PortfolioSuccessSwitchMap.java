package com.quarilia.presentation.view.createportfolio;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup table for a switch on Status
public final class PortfolioSuccessSwitchMap {
    /**
     * Only SUCCESS maps to a case (1); every other Status reads 0 and takes the default branch.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
    }
}
