package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetShareHoldingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The market API is resolved by type; injection parameters are unused.
 */
internal val GetShareHoldingsUseCaseFactory: (Scope, ParametersHolder) -> GetShareHoldingsUseCase = { scope, _ ->
    createGetShareHoldingsUseCase(
        marketApi = scope.get()
    )
}
