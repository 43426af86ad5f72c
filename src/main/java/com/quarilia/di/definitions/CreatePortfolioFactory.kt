/*
 * Supplies Koin with a CreatePortfolioViewModel by resolving its create and user-portfolio use
 * cases from the given scope and passing them in by position.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.presentation.view.createportfolio.CreatePortfolioViewModel
import kotlin.jvm.internal.Lambda

internal object CreatePortfolioFactory : Lambda<CreatePortfolioViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CreatePortfolioViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): CreatePortfolioViewModel {
        // The create use case must come before the user-portfolio one to fit the constructor. The
        // trailing comma is legal Kotlin and adds no argument.
        return CreatePortfolioViewModel(
            p1.get(CreatePortfolioUseCase::class, null, null),  p1.get(GetUserPortfolioUseCase::class, null, null),
        )
    }
}
