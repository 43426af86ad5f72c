/*
 * Nine ordinal-indexed int tables over ResourceStatus, each with one slot per constant, built once
 * when the class is initialized. SUCCESS reads 1 in all nine. ERROR reads 2 only in the fourth,
 * fifth and seventh tables and 0 in the rest, as does every constant that is never written.
 */
package com.quarilia.presentation.view.dashboard.home;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup tables for switches over {@link ResourceStatus}.
 */
public final class HomeStatusMapping {
	/**
	 * The only table allocated at declaration. Field initializers and the static block run in
	 * textual order, so it exists before its first write below.
	 */
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];
	/**
	 * A blank final, so it must be assigned in the static block before any of its entries is set.
	 */
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$$;

	static {
		ResourceStatus success = ResourceStatus.SUCCESS;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$[success.ordinal()] = 1;
		// ERROR is first read here, after three tables are already built, so those first three
		// leave its slot at 0.
		ResourceStatus error = ResourceStatus.ERROR;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$[error.ordinal()] = 2;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$[error.ordinal()] = 2;
		// Tables six, eight and nine hold only SUCCESS. For example, reading ERROR's ordinal in
		// any of them returns 0, while reading SUCCESS's ordinal returns 1.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$[error.ordinal()] = 2;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$[success.ordinal()] = 1;
		// The last table, like the first, marks SUCCESS alone, so its final state matches that of
		// tables one to three, six and eight.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$$[success.ordinal()] = 1;
	}
}
