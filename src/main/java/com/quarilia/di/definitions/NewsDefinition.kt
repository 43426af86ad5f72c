/*
 * Builds a MainNewsViewModel from two news use cases resolved from a Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.NewsUseCase
import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.presentation.view.dashboard.news.MainNewsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object NewsDefinition : Function2<Scope, DefinitionParameters, MainNewsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MainNewsViewModel {
        // The two gets must stay in constructor order, and a missing definition for either type
        // throws here.
        return MainNewsViewModel(
            scope.get<NewsUseCase>(),
            scope.get<CategoryNewsUseCase>()
        )

    }

}
