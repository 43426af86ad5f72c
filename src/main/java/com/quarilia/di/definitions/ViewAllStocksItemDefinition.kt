/*
 * Supplies Koin with a function that builds a StockListViewModel, fetching its single dependency
 * from the invoking scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.StockListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object ViewAllStocksItemDefinition :
    Function2<Scope, DefinitionParameters, StockListViewModel> {
    /**
     * Injection-time params are ignored, and the argument's type comes from the constructor
     * parameter.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): StockListViewModel {
        return StockListViewModel(scope.get())
    }

}
