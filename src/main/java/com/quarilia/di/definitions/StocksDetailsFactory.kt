/*
 * Builds a StockDetailsViewModel for Koin from four dependencies resolved in the given scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.details.summary.StockDetailsViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object StocksDetailsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, StockDetailsViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): StockDetailsViewModel {
        // Each get() resolves the type of the parameter in its position.
        return StockDetailsViewModel(p1.get(), p1.get(), p1.get(), p1.get())
    }
}
