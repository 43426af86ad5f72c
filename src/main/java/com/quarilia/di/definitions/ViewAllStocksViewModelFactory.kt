/*
 * Koin definition that builds a ViewAllStocksViewModel, resolving its one constructor argument
 * from the scope by type and ignoring the definition parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.ViewAllStocksViewModel
import org.koin.core.scope.Scope

object ViewAllStocksViewModelFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ViewAllStocksViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): ViewAllStocksViewModel {
        return ViewAllStocksViewModel(p1.get())
    }
}
