/*
 * Two identical ordinal-indexed tables over ResourceStatus, each mapping SUCCESS to 1 and ERROR to
 * 2, with all other slots left at 0.
 */
package com.quarilia.presentation.view.dashboard.drawer;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup tables for switches over {@link ResourceStatus}.
 */
public final class DrawerStatusMapping {
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$;

	static {
		ResourceStatus success = ResourceStatus.SUCCESS;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[success.ordinal()] = 1;
		ResourceStatus error = ResourceStatus.ERROR;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[error.ordinal()] = 2;
		// The second table is a separate array, so writing it leaves the first untouched. Both
		// references are final, but their entries can still be written.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[error.ordinal()] = 2;
	}
}
