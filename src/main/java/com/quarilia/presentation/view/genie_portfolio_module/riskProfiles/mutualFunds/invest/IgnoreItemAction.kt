/*
 * A callback that accepts a RevampedGenieAllocationModel and does nothing, for places that require
 * such a function.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel

internal object IgnoreItemAction : (RevampedGenieAllocationModel) -> Unit {
    override fun invoke(it: RevampedGenieAllocationModel) {
    }

}
