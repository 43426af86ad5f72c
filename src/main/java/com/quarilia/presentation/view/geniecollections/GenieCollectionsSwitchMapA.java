/*
 * Holds ten lookup tables indexed by ResourceStatus ordinal, each turning a status into a case
 * number. The static block fills them once at class load. SUCCESS maps to 1 and ERROR to 2 in
 * eight of the tables. statusMap leaves ERROR at 0, and statusMap10 maps only ERROR, to 1. Slots
 * that are never set read 0.
 */
package com.quarilia.presentation.view.geniecollections;

import com.quarilia.presentation.view.base.ResourceStatus;

public final class GenieCollectionsSwitchMapA {
    public static final int[] statusMap = new int[ResourceStatus.values().length];

    /**
     * Declared without an initializer, so Java requires the static block to assign it exactly once
     * before the class finishes loading.
     */
    public static final int[] statusMap10;

    public static final int[] statusMap2 = new int[ResourceStatus.values().length];

    public static final int[] statusMap3 = new int[ResourceStatus.values().length];

    public static final int[] statusMap4 = new int[ResourceStatus.values().length];

    public static final int[] statusMap5 = new int[ResourceStatus.values().length];

    public static final int[] statusMap6 = new int[ResourceStatus.values().length];

    public static final int[] statusMap7 = new int[ResourceStatus.values().length];

    public static final int[] statusMap8 = new int[ResourceStatus.values().length];

    /**
     * Like statusMap10, it gets its array inside the static block rather than at the declaration.
     */
    public static final int[] statusMap9;

    static {
        statusMap[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap2[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap2[ResourceStatus.ERROR.ordinal()] = 2;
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
        // The array must be created before its slots are written, since writing through the
        // unassigned final is not allowed.
        statusMap9 = new int[ResourceStatus.values().length];
        statusMap9[ResourceStatus.SUCCESS.ordinal()] = 1;
        statusMap9[ResourceStatus.ERROR.ordinal()] = 2;
        statusMap10 = new int[ResourceStatus.values().length];
        // Only ERROR is set, so ERROR reads 1 and SUCCESS reads 0 in statusMap10, the reverse of
        // how the other tables treat SUCCESS.
        statusMap10[ResourceStatus.ERROR.ordinal()] = 1;
    }
}
