package com.quarilia.di.definitions

import com.quarilia.domain.NewsUseCase
import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.presentation.view.dashboard.news.MainNewsViewModel
import org.koin.core.scope.Scope
import p.b.c.j.a

internal object NewsDefinition : Function2<Scope, a, MainNewsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ): MainNewsViewModel {
        // Both use cases must be registered in Koin, or get throws during creation.
        return MainNewsViewModel(
            scope.get<NewsUseCase>(),
            scope.get<CategoryNewsUseCase>()
        )

    }

}
