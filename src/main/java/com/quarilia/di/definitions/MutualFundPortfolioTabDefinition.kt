/*
 * Supplies Koin with a function that builds a TopHoldingsViewModel from two dependencies resolved
 * out of the invoking scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.topholdings.TopHoldingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object MutualFundPortfolioTabDefinition :
    Function2<Scope, DefinitionParameters, TopHoldingsViewModel> {
    /**
     * The argument types come from TopHoldingsViewModel's constructor, and params goes unused.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): TopHoldingsViewModel {
        return TopHoldingsViewModel(scope.get(), scope.get())
    }
}
