/*
 * One ordinal-indexed table over ResourceStatus in which only SUCCESS reads 1; ERROR and every
 * other constant read the default 0.
 */
package com.quarilia.presentation.view.dashboard.drawer;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup table for switches over {@link ResourceStatus}.
 */
public final class DrawerSuccessMapping {
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];

	static {
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[ResourceStatus.SUCCESS.ordinal()] = 1;
	}
}
