/*
 * Builds seven lookup tables, each an int array sized to the number of Status constants and
 * indexed by a constant's ordinal. In every table SUCCESS maps to 1 and every other constant keeps
 * Java's default 0. A reader turns a Status into a small case number with table[status.ordinal()],
 * so a result of 0 means the value is not SUCCESS. The first table is allocated by its field
 * initializer and the other six inside the static block, and all seven are filled once, when the
 * class is initialized.
 */
package com.quarilia.presentation.view.dashboard.market.actions;

import com.quarilia.presentation.view.base.Status;

/**
 * Lookup tables from {@link Status} ordinals to switch case labels.
 */
public final class VolumeShockerStatusMap {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$;

    static {
        // SUCCESS is read once and reused, so every table gets the value 1 at this one ordinal and
        // no table marks any other constant.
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
    }
}
