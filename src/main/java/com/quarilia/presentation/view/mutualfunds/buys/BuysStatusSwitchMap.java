/*
 * Builds twelve lookup tables, each sized to the number of ResultStatus constants and indexed by a
 * status's ordinal. Eleven of them give 1 for SUCCESS and 2 for ERROR; the second table gives 1
 * for SUCCESS only, so ERROR reads 0 there, as does any status that is not named. All twelve are
 * filled once, in declaration order, when the class initializes, and this class writes none of
 * them afterwards.
 */
package com.quarilia.presentation.view.mutualfunds.buys;

import com.quarilia.presentation.view.base.ResultStatus;

public final class BuysStatusSwitchMap {
    /**
     * Only this table is created at its declaration; field initializers run before the static
     * block, so the array already exists when the block writes its two entries.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus = new int[ResultStatus.values().length];
    /**
     * Blank final whose table receives a SUCCESS entry but no ERROR entry, so looking up ERROR
     * here yields 0, the same as any status left unassigned.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$;
    /**
     * From this field through the last one, each blank final is assigned exactly once in the
     * static block and receives both the SUCCESS and the ERROR entry.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$$;

    static {
        // SUCCESS and ERROR are read into locals once and reused, so every table is indexed by the
        // same two ordinals.
        ResultStatus success = ResultStatus.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[success.ordinal()] = 1;
        ResultStatus error = ResultStatus.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus[error.ordinal()] = 2;
        // Each field gets its own array, so the tables do not alias; writing an entry of one
        // leaves the other eleven as they are.
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$[success.ordinal()] = 1;
        // From this table on, the two-entry pattern of the first table resumes.
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$[error.ordinal()] = 2;
        // This is the last table; as with the rest, its length comes from values() at
        // initialization, so every ordinal of the enum fits and any slot left unset holds 0.
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$$ = new int[ResultStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResultStatus$$$$$$$$$$$[error.ordinal()] = 2;
    }
}
