/*
 * Builds two ordinal-indexed tables over Status when the class loads. The first marks only SUCCESS
 * with 1. The second marks SUCCESS with 1 and ERROR with 2. Every unmarked constant reads 0, the
 * default for a new int array.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details;

import com.quarilia.presentation.view.base.Status;

public final class KycUserStatusMap {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

      static {
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$[Status.ERROR.ordinal()] = 2;
      }

}
