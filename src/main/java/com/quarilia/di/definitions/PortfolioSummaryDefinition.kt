/*
 * Supplies Koin with a function that builds a WatchListViewModel from two dependencies resolved in
 * the given scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object PortfolioSummaryDefinition : Function2<Scope, DefinitionParameters, WatchListViewModel> {
    /**
     * Params goes unused, and each argument's type is inferred from its constructor parameter.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): WatchListViewModel {
        return WatchListViewModel(
            scope.get(),
            scope.get()
        )
    }
}
