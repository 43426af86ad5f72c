/*
 * Builds a WatchlistStocksViewModel by resolving its seven constructor arguments one by one from
 * the Koin scope it receives.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistStocksViewModel
import org.koin.core.scope.Scope

internal object PortfolioDashboardFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, WatchlistStocksViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): WatchlistStocksViewModel
    {
        // Adding or removing a constructor parameter requires adding or removing a get call here.
        return WatchlistStocksViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
