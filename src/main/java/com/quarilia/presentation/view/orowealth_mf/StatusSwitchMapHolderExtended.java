/*
 * Holds four separate int tables keyed by Status ordinal, each mapping SUCCESS to 1, ERROR to 2
 * and every other constant to 0. The first table is allocated in its field initializer, which runs
 * before the static block. The block then fills that table and allocates and fills the other
 * three.
 */
package com.quarilia.presentation.view.orowealth_mf;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for switching over Status values.
public final class StatusSwitchMapHolderExtended {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;

    static {
        // Both constants are read once into locals and reused for every table. Indices come from
        // ordinal() at run time, so reordering the Status constants keeps the tables consistent
        // with the enum.
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[error.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$$[error.ordinal()] = 2;
    }
}
