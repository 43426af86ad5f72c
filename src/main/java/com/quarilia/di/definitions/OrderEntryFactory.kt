/*
 * Builds a HoldingDetailsViewModel from two dependencies resolved from the Koin scope: a mutual
 * fund summary use case and a live stock price use case.
 */
package com.quarilia.di.definitions

import com.quarilia.holding.viewmodel.HoldingDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OrderEntryFactory : (Scope, DefinitionParameters) -> HoldingDetailsViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HoldingDetailsViewModel {
        return HoldingDetailsViewModel(
            mutualFundSummaryUC = p1.get(),
            stockLivePriceUC = p1.get(),
        )
    }
}
