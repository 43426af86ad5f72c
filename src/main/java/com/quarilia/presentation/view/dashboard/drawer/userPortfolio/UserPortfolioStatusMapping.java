/*
 * Two ordinal-indexed tables over ResourceStatus, filled once at class initialization, each giving
 * SUCCESS 1 and ERROR 2; any other constant reads 0.
 */
package com.quarilia.presentation.view.dashboard.drawer.userPortfolio;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup tables for switches over {@link ResourceStatus}.
 */
public final class UserPortfolioStatusMapping {
	/**
	 * Sized by values().length, so if constants are added to ResourceStatus the table grows with
	 * them, and their slots read 0 until written below.
	 */
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$;

	static {
		ResourceStatus success = ResourceStatus.SUCCESS;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[success.ordinal()] = 1;
		ResourceStatus error = ResourceStatus.ERROR;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[error.ordinal()] = 2;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[error.ordinal()] = 2;
	}
}
