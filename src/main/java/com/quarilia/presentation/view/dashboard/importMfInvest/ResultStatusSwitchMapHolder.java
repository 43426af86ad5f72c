/*
 * Holds four int tables indexed by ResultStatus ordinal that turn a constant into a switch case
 * number: 1 for SUCCESS, 2 for ERROR and 0 for any other constant. The first and last tables map
 * only SUCCESS, while the middle two map both. All four are filled once, in the static
 * initializer, when the class is first used.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest;

import com.quarilia.presentation.view.base.ResultStatus;

// Ordinal lookup tables for switches over ResultStatus.
public final class ResultStatusSwitchMapHolder {
    /**
     * Sized from values().length so every constant has a slot; slots left at 0 match no case and
     * fall to the switch's default.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$;

    static {
        ResultStatus success = ResultStatus.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[success.ordinal()] = 1;
        // The later tables are created inside the static block, after the first, and reuse the
        // same ordinals.
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$[success.ordinal()] = 1;
        ResultStatus error = ResultStatus.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$[success.ordinal()] = 1;
    }
}
