package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GainerLooserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.StockRepository

/**
 * The stock repository is resolved from the scope; any injection parameters are discarded.
 */
internal val GainerLooserUseCaseFactory: (Scope, DefinitionParameters) -> GainerLooserUseCase = { scope, _ ->
    createGainerLooserUseCase(
        stockRepository = scope.get()
    )
}

internal fun createGainerLooserUseCase(stockRepository: StockRepository): GainerLooserUseCase = GainerLooserUseCase(stockRepository)
