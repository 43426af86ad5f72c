/*
 * Builds four lookup tables, one slot per ResourceStatus constant, that turn a status into a small
 * case number. The static block fills them once when the class loads, and any slot it never sets
 * keeps Java's default of 0.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.invest;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class EtfEquityInvestSwitchMap {
    /**
     * Sizing by values().length makes the ordinal of any constant a valid index.
     */
    public static final int[] statusMap = new int[ResourceStatus.values().length];

    public static final int[] statusMap2 = new int[ResourceStatus.values().length];

    public static final int[] statusMap3 = new int[ResourceStatus.values().length];

    public static final int[] statusMap4 = new int[ResourceStatus.values().length];

    static {
        // Only SUCCESS is set in statusMap, so ERROR reads 0 here but 2 in the other three tables.
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap2[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap3[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap4[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap4[ResourceStatus.ERROR.ordinal()] = 2;
    }
}
