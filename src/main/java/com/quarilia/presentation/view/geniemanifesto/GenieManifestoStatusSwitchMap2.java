/*
 * Maps each ResultStatus ordinal to a case number: SUCCESS gives 1, ERROR gives 2, and any other
 * status reads the array's default 0.
 */
package com.quarilia.presentation.view.geniemanifesto;

import com.quarilia.presentation.view.base.ResultStatus;

public final class GenieManifestoStatusSwitchMap2 {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.ERROR.ordinal()] = 2;
    }
}
