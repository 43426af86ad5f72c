/*
 * Supplies Koin with a function that builds a DynamicWatchlistsViewModel from three dependencies
 * resolved out of the calling scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicWatchlistsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object DynamicWatchlistsDefinition :
    Function2<Scope, DefinitionParameters, DynamicWatchlistsViewModel> {
    /**
     * Each scope.get() takes its type from the constructor parameter in the same position, and
     * params is unused.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): DynamicWatchlistsViewModel {
        return DynamicWatchlistsViewModel(scope.get(), scope.get(), scope.get())
    }
}
