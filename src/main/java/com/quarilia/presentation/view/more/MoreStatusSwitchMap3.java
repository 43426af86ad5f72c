/*
 * One table indexed by ResultStatus ordinal yields 1 for SUCCESS and 2 for ERROR; constants not
 * assigned in the static block read 0.
 */
package com.quarilia.presentation.view.more;

import com.quarilia.presentation.view.base.ResultStatus;

public final class MoreStatusSwitchMap3 {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[ResultStatus.ERROR.ordinal()] = 2;
    }
}
