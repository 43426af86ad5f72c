/*
 * Holds one table sized to Status.values() that maps SUCCESS to 1 and ERROR to 2. All other
 * constants read 0.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign;

import com.quarilia.presentation.view.base.Status;

public final class OroKycSignStatusMapAlt {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];

      static {
            $SwitchMap$com$quarilia$presentation$view$base$Status[Status.SUCCESS.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status[Status.ERROR.ordinal()] = 2;
      }

}
