/*
 * One ordinal-indexed int table giving SUCCESS 1 and ERROR 2. Every other ResourceStatus constant
 * keeps the default 0, since only these two slots are written at class initialization.
 */
package com.quarilia.presentation.view.dashboard.drawer;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup table for switches over {@link ResourceStatus}.
 */
public final class DrawerOutcomeMapping {
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];

	static {
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[ResourceStatus.SUCCESS.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[ResourceStatus.ERROR.ordinal()] = 2;
	}
}
