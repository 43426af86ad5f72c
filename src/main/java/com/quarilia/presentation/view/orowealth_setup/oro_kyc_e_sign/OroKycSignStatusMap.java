/*
 * Sets up two ordinal-indexed tables over Status with equal entries when the class loads. SUCCESS
 * maps to 1, ERROR maps to 2, and other constants keep 0.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign;

import com.quarilia.presentation.view.base.Status;

public final class OroKycSignStatusMap {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

      static {
            // One local reference to each constant feeds both tables, so both read the same
            // ordinals. With SUCCESS at ordinal k, both tables hold 1 at index k.
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            Status error = Status.ERROR;
            $SwitchMap$com$quarilia$presentation$view$base$Status[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$[error.ordinal()] = 2;
      }
}
