/*
 * Supplies Koin with a LiveMintNewsUseCase backed by the scope's StockNewsRepository; the
 * definition parameters are not read.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.LiveMintNewsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.StockNewsRepository

internal val LiveMintNewsUseCaseFactory: (Scope, DefinitionParameters) -> LiveMintNewsUseCase = { scope, _ ->
    createLiveMintNewsUseCase(
        stockNewsRepository = scope.get()
    )
}

/**
 * Builds the use case from any StockNewsRepository, without a Koin scope.
 */
internal fun createLiveMintNewsUseCase(stockNewsRepository: StockNewsRepository): LiveMintNewsUseCase =
    LiveMintNewsUseCase(stockNewsRepository)
