/*
 * Fills two tables with the same content when the class loads, each indexed by Status ordinal.
 * SUCCESS reads 1, ERROR reads 2, and any other constant reads 0.
 */
package com.quarilia.presentation.view.orowealth_setup.model2;

import com.quarilia.presentation.view.base.Status;

public final class SetupNStatusMap {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

      static {
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            Status error = Status.ERROR;
            $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
            // The second table is assigned inside the static block. That gives its final
            // declaration exactly one assignment before the class finishes initializing.
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
      }

}
