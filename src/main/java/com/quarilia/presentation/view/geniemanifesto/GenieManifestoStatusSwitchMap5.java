/*
 * Turns a ResultStatus ordinal into a small int: 1 for SUCCESS, 2 for ERROR, 0 otherwise, with
 * both entries set when the class initializes.
 */
package com.quarilia.presentation.view.geniemanifesto;

import com.quarilia.presentation.view.base.ResultStatus;

public final class GenieManifestoStatusSwitchMap5 {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.ERROR.ordinal()] = 2;
    }
}
