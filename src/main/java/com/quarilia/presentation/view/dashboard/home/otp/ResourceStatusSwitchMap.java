package com.quarilia.presentation.view.dashboard.home.otp;

import com.quarilia.presentation.view.base.ResourceStatus;

/**
 * Lookup table from {@link ResourceStatus} ordinals to switch case labels.
 */
public final class ResourceStatusSwitchMap {
    /**
     * Indexed by ResourceStatus ordinal and sized from values(), so every constant has a slot.
     * Statuses other than SUCCESS stay 0, which no case label uses.
     */
    public static final int[] $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus = new int[ResourceStatus.values().length];

    static {
        $SwitchMap$com$quarilia$presentation$view$base$ResourceStatus[ResourceStatus.SUCCESS.ordinal()] = 1;
    }
}
