package com.quarilia.presentation.view.base;

// Ordinal lookup table for a switch on Status
public final class LoadingErrorSwitchMap {
    /**
     * LOADING maps to case 1 and ERROR to case 2; SUCCESS and any other Status read 0.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.ERROR.ordinal()] = 2;
    }
}
