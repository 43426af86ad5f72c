/*
 * Gives Koin a way to build PassbookViewModel from a single MutualFundPassbookUseCase resolved out
 * of the scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MutualFundPassbookUseCase
import com.quarilia.presentation.view.portfolio.actions.PassbookViewModel
import kotlin.jvm.internal.Lambda

internal object PassbookFactory : Lambda<PassbookViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PassbookViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): PassbookViewModel {
        // Only the scope is consulted. The DefinitionParameters argument is ignored, so nothing
        // passed at injection time reaches the view model.
        return PassbookViewModel(p1.get(MutualFundPassbookUseCase::class, null, null))
    }
}
