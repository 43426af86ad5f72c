/*
 * Twelve lookup tables indexed by ResourceStatus ordinal all map SUCCESS to 1. ERROR reads 2 in
 * statusMap2 through statusMap12 but 0 in statusMap, because the first table is filled before
 * resourceStatus2 is introduced and never gets an ERROR entry. Any other constant reads 0 in every
 * table.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class ViewModelStatusSwitchMap {
    /**
     * This is the only table allocated by a field initializer, which runs before the static block,
     * so the block can write to it at once.
     */
    public static final int[] statusMap = new int[ResourceStatus.values().length];
    /**
     * statusMap2 to statusMap12 are blank finals and must each be assigned exactly once in the
     * static block; dropping any allocation makes compilation fail.
     */
    public static final int[] statusMap2;
    public static final int[] statusMap3;
    public static final int[] statusMap4;
    public static final int[] statusMap5;
    public static final int[] statusMap6;
    public static final int[] statusMap7;
    public static final int[] statusMap8;
    public static final int[] statusMap9;
    public static final int[] statusMap10;
    public static final int[] statusMap11;
    public static final int[] statusMap12;

    static {
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        // Only SUCCESS is set here, so for ERROR statusMap yields 0, the same value as an unlisted
        // constant, while every later table yields 2.
        statusMap[resourceStatus.ordinal()] = 1;
        statusMap2 = new int[ResourceStatus.values().length];
        statusMap2[resourceStatus.ordinal()] = 1;
        // This is declared after statusMap is filled, so its first use is for statusMap2.
        ResourceStatus resourceStatus2 = ResourceStatus.ERROR;
        statusMap2[resourceStatus2.ordinal()] = 2;
        statusMap3 = new int[ResourceStatus.values().length];
        statusMap3[resourceStatus.ordinal()] = 1;
        statusMap3[resourceStatus2.ordinal()] = 2;
        statusMap4 = new int[ResourceStatus.values().length];
        statusMap4[resourceStatus.ordinal()] = 1;
        statusMap4[resourceStatus2.ordinal()] = 2;
        statusMap5 = new int[ResourceStatus.values().length];
        statusMap5[resourceStatus.ordinal()] = 1;
        statusMap5[resourceStatus2.ordinal()] = 2;
        statusMap6 = new int[ResourceStatus.values().length];
        statusMap6[resourceStatus.ordinal()] = 1;
        statusMap6[resourceStatus2.ordinal()] = 2;
        statusMap7 = new int[ResourceStatus.values().length];
        statusMap7[resourceStatus.ordinal()] = 1;
        statusMap7[resourceStatus2.ordinal()] = 2;
        statusMap8 = new int[ResourceStatus.values().length];
        statusMap8[resourceStatus.ordinal()] = 1;
        statusMap8[resourceStatus2.ordinal()] = 2;
        statusMap9 = new int[ResourceStatus.values().length];
        statusMap9[resourceStatus.ordinal()] = 1;
        statusMap9[resourceStatus2.ordinal()] = 2;
        statusMap10 = new int[ResourceStatus.values().length];
        statusMap10[resourceStatus.ordinal()] = 1;
        statusMap10[resourceStatus2.ordinal()] = 2;
        statusMap11 = new int[ResourceStatus.values().length];
        statusMap11[resourceStatus.ordinal()] = 1;
        statusMap11[resourceStatus2.ordinal()] = 2;
        statusMap12 = new int[ResourceStatus.values().length];
        statusMap12[resourceStatus.ordinal()] = 1;
        statusMap12[resourceStatus2.ordinal()] = 2;
    }
}
