/*
 * Prepares ten Status lookup tables, indexed by ordinal, in the static initializer. In the first
 * seven, only SUCCESS maps to 1, so ERROR and every other constant read as 0. The last three map
 * SUCCESS to 1 and ERROR to 2. The tables are independent arrays, so a change to one mapping must
 * be made in the specific table that is meant.
 */
package com.quarilia.presentation.view.stocks.details;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for switches over Status.
public final class DetailsResultSwitchMap {
    /**
     * Every table is sized to the current number of Status constants, which keeps any ordinal in
     * range. Unassigned entries default to 0.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$;
    /**
     * This table and those declared before it carry only the SUCCESS mapping, so ERROR in them
     * reads as 0.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$;

    static {
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[success.ordinal()] = 1;
        // ERROR is first used here, so the seven earlier tables never receive a value for it. With
        // SUCCESS at ordinal 0 and ERROR at ordinal 1, this table would read [1, 2, …] and the
        // earlier ones [1, 0, …].
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$[error.ordinal()] = 2;
        // The last table repeats the two-entry mapping of the previous two: SUCCESS becomes 1 and
        // ERROR becomes 2.
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$[error.ordinal()] = 2;
    }
}
