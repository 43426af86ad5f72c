/*
 * Supplies Koin with a function that builds a BuyInLiveViewModel, fetching its three dependencies
 * from the invoking scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.multiflow.BuyInLiveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object PortfolioMultiflowDefinition :
    Function2<Scope, DefinitionParameters, BuyInLiveViewModel> {
    /**
     * Injection-time params are ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): BuyInLiveViewModel {
        return BuyInLiveViewModel(scope.get(), scope.get(), scope.get())
    }
}
