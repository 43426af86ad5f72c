/*
 * Maps ResultStatus ordinals to switch case numbers, SUCCESS to 1 and ERROR to 2, leaving every
 * other constant at 0. The table is filled once when the class loads.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest;

import com.quarilia.presentation.view.base.ResultStatus;

// Ordinal lookup table for a switch over ResultStatus.
public final class ResultStatusSwitchMapSimple {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.ERROR.ordinal()] = 2;
    }
}
