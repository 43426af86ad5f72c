/*
 * Fills two tables with the same content when the class loads, each indexed by Status ordinal.
 * SUCCESS reads 1, ERROR reads 2, and any other constant keeps the default 0 of a new int array.
 */
package com.quarilia.presentation.view.orowealth_setup;

import com.quarilia.presentation.view.base.Status;

public final class SetupStatusMapAlt {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

      static {
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            Status error = Status.ERROR;
            $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
            // The size comes from values().length rather than a fixed count, so a Status constant
            // added later still gets a slot for its ordinal.
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
      }

}
