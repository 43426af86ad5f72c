/*
 * Holds three tables indexed by ResourceStatus ordinal, each sized to the enum's value count and
 * filled once in the static initializer. SUCCESS maps to 1 in all three and ERROR maps to 2 only
 * in the third. Every other ordinal stays 0, which matches no positive case label.
 */
package com.quarilia.presentation.view.dashboard.home.otp;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Lookup tables from {@link ResourceStatus} ordinals to switch case labels.
 */
public final class DashboardSwitchMaps {
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];
    /**
     * Declared without a value here and assigned in the static block, as final static fields
     * allow.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$;
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$;

    static {
        ResourceStatus success = ResourceStatus.SUCCESS;
        $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$ = new int[ResourceStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[success.ordinal()] = 1;
        $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$ = new int[ResourceStatus.values().length];
        $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[success.ordinal()] = 1;
        // This entry sets the third table apart: ERROR gives 2 here but 0 in the first two tables.
        $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[ResourceStatus.ERROR.ordinal()] = 2;
    }
}
