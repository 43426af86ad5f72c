/*
 * Builds two lookup tables when the class loads, each with one int slot per Status constant
 * indexed by ordinal. The first maps SUCCESS to 1 and ERROR to 2. The second maps only SUCCESS to
 * 1, so ERROR reads 0 there, like every unmarked constant.
 */
package com.quarilia.presentation.view.orowealth_setup;

import com.quarilia.presentation.view.base.Status;

public final class SetupStatusMap {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

      static {
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status[Status.ERROR.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
      }

}
