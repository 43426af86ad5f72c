/*
 * Two identical lookup tables indexed by ResourceStatus ordinal; only SUCCESS reads 1, while ERROR
 * and every other constant keep the default 0.
 */
package com.quarilia.presentation.view.portfolio.importportfolio;

import com.quarilia.presentation.view.base.ResourceStatus;

// Maps ResourceStatus ordinals to switch case labels.
public final class ImportPortfolioStatusSwitchMap {
    public static final int[] statusMap = new int[ResourceStatus.values().length];
    /**
     * This is a blank final, so the static block must assign it exactly once or the class does not
     * compile.
     */
    public static final int[] statusMap2;

    static {
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        statusMap[resourceStatus.ordinal()] = 1;
        statusMap2 = new int[ResourceStatus.values().length];
        statusMap2[resourceStatus.ordinal()] = 1;
    }
}
