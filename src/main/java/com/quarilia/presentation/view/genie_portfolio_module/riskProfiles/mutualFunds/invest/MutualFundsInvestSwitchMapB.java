/*
 * Holds nine lookup tables, one slot per ResourceStatus constant, that turn a status into a case
 * number for branching. The static block fills them once when the class loads. In each table
 * SUCCESS maps to 1, and ERROR maps to 2 wherever it is set. Every slot left unset reads 0, and
 * only statusMap2 leaves ERROR unset.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class MutualFundsInvestSwitchMapB {
    /**
     * Sizing by values().length makes the ordinal of any constant a valid index.
     */
    public static final int[] statusMap = new int[ResourceStatus.values().length];

    public static final int[] statusMap2 = new int[ResourceStatus.values().length];

    public static final int[] statusMap3 = new int[ResourceStatus.values().length];

    public static final int[] statusMap4 = new int[ResourceStatus.values().length];

    public static final int[] statusMap5 = new int[ResourceStatus.values().length];

    public static final int[] statusMap6 = new int[ResourceStatus.values().length];

    public static final int[] statusMap7 = new int[ResourceStatus.values().length];

    public static final int[] statusMap8 = new int[ResourceStatus.values().length];

    public static final int[] statusMap9 = new int[ResourceStatus.values().length];

    static {
        // Unlike statusMap in MutualFundsInvestSwitchMapA, this first table puts SUCCESS at 1 and
        // ERROR at 2.
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap[ResourceStatus.ERROR.ordinal()] = 2;
        // With only SUCCESS set, an ERROR status reads 0 here, the same value as any unmapped
        // status.
        statusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap3[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap3[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap4[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap4[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap5[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap5[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap6[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap6[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap7[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap7[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap8[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap8[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap9[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap9[ResourceStatus.ERROR.ordinal()] = 2;
    }
}
