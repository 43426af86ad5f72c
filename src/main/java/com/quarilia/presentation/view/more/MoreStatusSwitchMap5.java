/*
 * Builds three distinct tables with identical contents, each indexed by ResultStatus ordinal and
 * giving 1 for SUCCESS, 2 for ERROR and 0 for any other constant. The first is created at its
 * declaration, before the static block allocates and fills the other two.
 */
package com.quarilia.presentation.view.more;

import com.quarilia.presentation.view.base.ResultStatus;

public final class MoreStatusSwitchMap5 {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$;

    static {
        // Reading SUCCESS and ERROR once into locals keeps every table keyed by the same two
        // ordinals.
        ResultStatus success = ResultStatus.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[success.ordinal()] = 1;
        ResultStatus error = ResultStatus.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$[error.ordinal()] = 2;
    }
}
