package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetMarketsDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The stock repository must be registered, or resolution throws when this runs.
 */
internal val GetMarketsDataUseCaseFactory: (Scope, ParametersHolder) -> GetMarketsDataUseCase = { scope, _ ->
    createGetMarketsDataUseCase(
        stockRepository = scope.get()
    )
}
