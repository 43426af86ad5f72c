/*
 * Builds a SetupPortfolioViewModel whose only dependency, the create user use case, is resolved
 * from the Koin scope by its parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.profile.setupportfolio.SetupPortfolioViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetupPortfolioFactory: (Scope, DefinitionParameters) -> SetupPortfolioViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SetupPortfolioViewModel {
        return SetupPortfolioViewModel(
           createUserUC = p1.get(),
        )
    }

}
