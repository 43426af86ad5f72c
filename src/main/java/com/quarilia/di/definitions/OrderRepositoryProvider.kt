/*
 * Builds a GetCorporateActionsUseCase from the StockRepository bound in the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.GetCorporateActionsUseCase

/**
 * Parameters are unused; the lambda depends only on the StockRepository binding and throws if it
 * is missing.
 */
internal val OrderRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideGetCorporateActionsUseCase(scope.get<StockRepository>())
}

internal fun provideGetCorporateActionsUseCase(marketRepository: StockRepository): GetCorporateActionsUseCase = GetCorporateActionsUseCase(marketRepository)
