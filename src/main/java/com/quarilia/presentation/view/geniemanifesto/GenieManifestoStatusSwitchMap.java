/*
 * Holds one table keyed by ResultStatus ordinal: SUCCESS maps to 1, and every other status keeps
 * Java's default 0.
 */
package com.quarilia.presentation.view.geniemanifesto;

import com.quarilia.presentation.view.base.ResultStatus;

public final class GenieManifestoStatusSwitchMap {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.SUCCESS.ordinal()] = 1;
    }
}
