/*
 * A table sized to the ResultStatus constant count turns a status ordinal into 1 for SUCCESS, 2
 * for ERROR, or 0 for anything else.
 */
package com.quarilia.presentation.view.geniemanifesto;

import com.quarilia.presentation.view.base.ResultStatus;

public final class GenieManifestoStatusSwitchMap4 {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.ERROR.ordinal()] = 2;
    }
}
