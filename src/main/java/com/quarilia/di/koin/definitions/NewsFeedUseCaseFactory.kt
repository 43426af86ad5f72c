package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.NewsFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The stock news repository is resolved by type from the same scope.
 */
internal val NewsFeedUseCaseFactory: (Scope, ParametersHolder) -> NewsFeedUseCase = { scope, _ ->
    createNewsFeedUseCase(
        stockNewsRepository = scope.get()
    )
}
