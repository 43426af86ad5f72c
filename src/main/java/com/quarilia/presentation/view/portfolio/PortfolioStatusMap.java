/*
 * Builds three ordinal-indexed tables over Status when the class loads. The first two mark only
 * SUCCESS with 1. The third marks SUCCESS with 1 and ERROR with 2.
 */
package com.quarilia.presentation.view.portfolio;

import com.quarilia.presentation.view.base.Status;

public final class PortfolioStatusMap {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;

      static {
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
            // Only this third table gives ERROR a nonzero entry. A lookup of ERROR in either
            // earlier table returns 0, the same as for any unmarked constant.
            $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$[Status.ERROR.ordinal()] = 2;
      }

}
