/*
 * Supplies Koin with a PortfolioStockViewModel, resolving all six constructor arguments from the
 * scope given to invoke.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.stockdetail.PortfolioStockViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object PortfolioMetricsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, PortfolioStockViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): PortfolioStockViewModel {
        // The number of get() calls must match the constructor's parameters. Each one takes its
        // type from the parameter it fills.
        return PortfolioStockViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
