/*
 * Sets up three Status tables indexed by ordinal. The first maps SUCCESS to 1 and ERROR to 2. The
 * other two map only SUCCESS to 1, so ERROR and all other constants read as 0 there.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile;

import com.quarilia.presentation.view.base.Status;

// Ordinal lookup tables for switches over Status.
public final class CompanyProfileSwitchMaps {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;

    static {
        Status success = Status.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
        // Only this first table gives ERROR a case number. In the two tables below, ERROR stays 0
        // like every other unmapped constant.
        $SwitchMap$com$quarilia$presentation$view$base$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
    }
}
