/*
 * Holds a single Status-ordinal table that marks SUCCESS with 1. Every other constant, ERROR
 * included, reads 0.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details;

import com.quarilia.presentation.view.base.Status;

public final class KycUserStatusMapC {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

      static {
            $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
      }

}
