/*
 * Builds eight int tables, each with one slot per ResourceStatus constant indexed by ordinal, so a
 * status can be turned into a small case number by an array lookup. All are filled once when the
 * class is initialized. SUCCESS reads 1 in every table, ERROR reads 2 only in the third, and any
 * slot never written keeps Java's default 0.
 */
package com.quarilia.presentation.view.dashboard;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Ordinal lookup tables for switches over {@link ResourceStatus}.
 */
public final class DashboardResultMapping {
	/**
	 * Created at declaration, so it already exists when the static block writes into it. Sizing by
	 * values().length gives each constant, SUCCESS and ERROR included, a valid index.
	 */
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$;
	public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$;

	static {
		ResourceStatus success = ResourceStatus.SUCCESS;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[success.ordinal()] = 1;
		// Each later table is a blank final, so it has to be assigned here before its slot is
		// written.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[success.ordinal()] = 1;
		// Only this table tells ERROR apart: here ERROR reads 2, while in the other seven it reads
		// 0, the same as any unlisted constant.
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$[ResourceStatus.ERROR.ordinal()] = 2;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$[success.ordinal()] = 1;
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$ = new int[ResourceStatus.values().length];
		$SwitchMap$com$quarilia$presentation$view$base$ResourceStatus$$$$$$$[success.ordinal()] = 1;
	}
}
