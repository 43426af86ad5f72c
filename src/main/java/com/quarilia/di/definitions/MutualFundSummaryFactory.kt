/*
 * Koin definition that builds a MutualFundSummaryViewModel from one argument resolved from the
 * scope by its inferred type. The definition parameters are never read.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundSummaryViewModel
import org.koin.core.scope.Scope

object MutualFundSummaryFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, MutualFundSummaryViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): MutualFundSummaryViewModel {
        return MutualFundSummaryViewModel(p1.get())
    }
}
