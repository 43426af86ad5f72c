/*
 * Keeps one Status-ordinal table holding 1 for SUCCESS and 2 for ERROR. Other constants read the
 * default 0.
 */
package com.quarilia.presentation.view.portfolio.cancel;

import com.quarilia.presentation.view.base.Status;

public final class HoldingsStatusMap {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

      static {
            $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status[Status.ERROR.ordinal()] = 2;
      }

}
