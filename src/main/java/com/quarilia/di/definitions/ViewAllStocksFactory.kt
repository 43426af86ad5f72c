/*
 * Creates a StockListViewModel from a single dependency that the given Koin scope resolves by
 * parameter type; a missing definition makes get throw.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.viewAllStocks.StockListViewModel
import org.koin.core.scope.Scope

internal object ViewAllStocksFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, StockListViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): StockListViewModel
    {
        return StockListViewModel(
            p1.get(),
        )
    }
}
