/*
 * Builds two separate tables with identical contents, each indexed by ResultStatus ordinal and
 * giving 1 for SUCCESS, 2 for ERROR and 0 otherwise; they are distinct arrays, so writing to one
 * leaves the other unchanged.
 */
package com.quarilia.presentation.view.more;

import com.quarilia.presentation.view.base.ResultStatus;

public final class MoreStatusSwitchMap2 {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];
    /**
     * Blank final, so the static block must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$;

    static {
        ResultStatus success = ResultStatus.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[success.ordinal()] = 1;
        ResultStatus error = ResultStatus.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$[error.ordinal()] = 2;
    }
}
