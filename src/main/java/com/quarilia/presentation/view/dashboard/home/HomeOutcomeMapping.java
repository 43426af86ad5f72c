/*
 * Five ordinal-indexed int tables over ResourceStatus, each set up once in the static block in
 * declaration order. SUCCESS reads 1 in all of them. ERROR reads 2 in four tables, but the fourth
 * maps only SUCCESS, so ERROR reads 0 there.
 */
package com.quarilia.presentation.view.dashboard.home;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup tables for switches over {@link ResourceStatus}.
 */
public final class HomeOutcomeMapping {
	/**
	 * Created at declaration and so ready before the static block writes it; the four later tables
	 * are blank finals assigned inside that block.
	 */
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$;

	static {
		ResourceStatus success = ResourceStatus.SUCCESS;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[success.ordinal()] = 1;
		// ERROR is fetched once and reused for every table that lists it.
		ResourceStatus error = ResourceStatus.ERROR;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[error.ordinal()] = 2;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[error.ordinal()] = 2;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[error.ordinal()] = 2;
		// This table gets no ERROR entry, so looking up ERROR here yields 0, the same value as any
		// constant never listed.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$[error.ordinal()] = 2;
	}
}
