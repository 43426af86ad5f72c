/*
 * Holds nine lookup tables indexed by ResourceStatus ordinal, each turning a status into a case
 * number that code can branch on. The static block runs once at class load, before any table can
 * be read, and sets the SUCCESS and ERROR slots. Unset slots keep Java's default of 0. The first
 * table reverses the order used by the rest, and the second leaves ERROR at 0.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class MutualFundsInvestSwitchMapA {
    /**
     * Each array's length equals the number of ResourceStatus constants, so indexing with any
     * constant's ordinal stays in bounds.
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
        // Here ERROR maps to 1 and SUCCESS to 2, the opposite of every other table, so code
        // reading statusMap must treat 1 as the error case.
        statusMap[ResourceStatus.ERROR.ordinal()] = 1;
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 2;
        // Only SUCCESS is set, so ERROR and any other status read 0 in statusMap2.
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
