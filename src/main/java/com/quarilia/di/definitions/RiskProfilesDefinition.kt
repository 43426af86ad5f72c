/*
 * Supplies Koin with a function that builds a RiskProfileViewModel, resolving its eight
 * constructor dependencies from the invoking scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object RiskProfilesDefinition :
    Function2<Scope, DefinitionParameters, RiskProfileViewModel> {
    /**
     * Params is ignored, and each scope.get() takes its type from the constructor parameter in the
     * same position.
     */
    override fun invoke(
        scope: Scope, params: DefinitionParameters
    ): RiskProfileViewModel {
        return RiskProfileViewModel(
            scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get()
        )
    }
}
