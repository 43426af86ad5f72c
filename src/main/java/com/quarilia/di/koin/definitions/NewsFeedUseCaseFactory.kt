/*
 * Supplies Koin with a NewsFeedUseCase backed by the StockNewsRepository resolved from the scope;
 * the definition parameters are ignored.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.NewsFeedUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.StockNewsRepository

internal val NewsFeedUseCaseFactory: (Scope, DefinitionParameters) -> NewsFeedUseCase = { scope, _ ->
    createNewsFeedUseCase(
        stockNewsRepository = scope.get()
    )
}

/**
 * Builds the use case from any StockNewsRepository, without Koin.
 */
internal fun createNewsFeedUseCase(stockNewsRepository: StockNewsRepository): NewsFeedUseCase = NewsFeedUseCase(stockNewsRepository)
