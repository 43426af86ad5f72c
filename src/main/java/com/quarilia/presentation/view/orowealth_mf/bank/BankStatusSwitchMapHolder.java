/*
 * Sets up eight int lookup tables, each sized to the number of Status constants and indexed by
 * ordinal, that map SUCCESS to 1 and ERROR to 2. A switch that reads table[status.ordinal()] can
 * then branch on case 1 and case 2, while 0, for any other constant, reaches the default branch.
 * Every table is filled the same way in the static block, which runs once when the class is first
 * initialized.
 */
package com.quarilia.presentation.view.orowealth_mf.bank;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for switching over Status values.
public final class BankStatusSwitchMapHolder {
    /**
     * This table is allocated here rather than in the static block, and field initializers and
     * static blocks run in source order, so the array exists before the block below writes into
     * it.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$;

    static {
        // Each final table must be assigned exactly once in this block, and dropping one of these
        // allocations would leave a blank final field and fail compilation.
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
        // Each table is a new array, so the tables share contents but not identity, and changing a
        // slot in one leaves the others untouched.
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$[error.ordinal()] = 2;
        // The last table follows the same pattern, and adding a Status constant needs no change
        // here unless that constant needs its own nonzero code.
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[error.ordinal()] = 2;
    }
}
