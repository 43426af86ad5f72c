/*
 * Three ordinal-indexed int tables over ResourceStatus, filled once at class initialization; slots
 * that are never written stay 0.
 */
package com.quarilia.presentation.view.dashboard.drawer;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup tables for switches over {@link ResourceStatus}.
 */
public final class DrawerErrorMapping {
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$;

	static {
		ResourceStatus success = ResourceStatus.SUCCESS;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[success.ordinal()] = 1;
		// Assigned before it is indexed, as a blank final must be.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$ = new int[ResourceStatus.values().length];
		// Unlike the other two, this table marks only ERROR, and with 1 rather than 2. So here
		// ERROR reads 1, and SUCCESS reads 0 like every unlisted constant.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[ResourceStatus.ERROR.ordinal()] = 1;
	}
}
