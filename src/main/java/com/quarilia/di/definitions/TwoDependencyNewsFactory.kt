/*
 * Builds a CategoryNewsViewModel for Koin from two scope lookups, one for each news use case.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.domain.usecase.LiveMintNewsUseCase
import com.quarilia.presentation.view.dashboard.news.CategoryNewsViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [CategoryNewsViewModel] from the dependencies held by the given scope.
 */
internal object TwoDependencyNewsFactory : Lambda<CategoryNewsViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CategoryNewsViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): CategoryNewsViewModel {
    // LiveMintNewsUseCase is resolved and passed before CategoryNewsUseCase. Each lookup uses no
    // qualifier or parameters, and a missing definition makes Koin's get throw before the
    // constructor is called.
    return CategoryNewsViewModel(receiver.get(LiveMintNewsUseCase::class, null, null) as LiveMintNewsUseCase, receiver.get(CategoryNewsUseCase::class, null, null) as CategoryNewsUseCase)
    }
}
