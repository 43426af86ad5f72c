/*
 * Supplies Koin with a function that builds a MutualFundsSummaryViewModel from fourteen
 * dependencies, each looked up in the invoking scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.mutualfunds.details.MutualFundsSummaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object MutualFundDetailsDefinition :
    Function2<Scope, DefinitionParameters, MutualFundsSummaryViewModel> {
    /**
     * Every argument's type is inferred from its constructor parameter, so each of those fourteen
     * types must be registered, and params goes unused.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): MutualFundsSummaryViewModel {
        return MutualFundsSummaryViewModel(
            scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(),
        )
    }
}
