/*
 * Registers how Koin builds a CartInsertListUseCase: it resolves an AnalyticsRepository from the
 * scope and ignores the definition parameters.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.AnalyticsRepository

internal val CartInsertListUseCaseFactory: (Scope, DefinitionParameters) -> CartInsertListUseCase = { scope, _ ->
    createCartInsertListUseCase(
        analyticsRepository = scope.get()
    )
}

/**
 * Builds the use case straight from whichever AnalyticsRepository is passed in.
 */
internal fun createCartInsertListUseCase(analyticsRepository: AnalyticsRepository): CartInsertListUseCase = CartInsertListUseCase(analyticsRepository)
