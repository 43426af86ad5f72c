/*
 * Supplies Koin with a function that builds a DashboardPfolioViewModel, resolving all fourteen
 * constructor dependencies from the scope it receives.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.portfolio.DashboardPfolioViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object PortfolioDetailsDefinition :
    Function2<Scope, DefinitionParameters, DashboardPfolioViewModel> {
    /**
     * Each scope.get() is typed by its matching constructor parameter, so a missing registration
     * for any of them fails the whole build. Params is ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): DashboardPfolioViewModel {
        return DashboardPfolioViewModel(
            scope.get(), scope.get(),scope.get(),scope.get(),scope.get(),
            scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),
        )
    }
}
