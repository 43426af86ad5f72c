/*
 * Supplies Koin with a function that builds a MutualFundDashboardViewModel, resolving its seven
 * constructor dependencies from the scope it is invoked with.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundDashboardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object MarketMutualFundsDefinition :
    Function2<Scope, DefinitionParameters, MutualFundDashboardViewModel> {
    /**
     * Params is ignored, so parameters passed at injection time have no effect on the instance.
     */
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): MutualFundDashboardViewModel {
        // The number of scope.get() calls must match the constructor's arity, so a new constructor
        // parameter needs one more call here.
        return MutualFundDashboardViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
