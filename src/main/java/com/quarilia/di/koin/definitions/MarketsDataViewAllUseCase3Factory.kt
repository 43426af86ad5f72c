package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.MarketsDataViewAllUseCase3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The stock repository is resolved from the scope; any injection parameters are discarded.
 */
internal val MarketsDataViewAllUseCase3Factory: (Scope, ParametersHolder) -> MarketsDataViewAllUseCase3 = { scope, _ ->
    createMarketsDataViewAllUseCase3(
        stockRepository = scope.get()
    )
}
