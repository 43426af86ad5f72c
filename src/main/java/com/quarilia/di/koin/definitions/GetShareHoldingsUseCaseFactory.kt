/*
 * Builds a GetShareHoldingsUseCase for Koin around the scope's MarketApi; scope.get() throws at
 * resolution time if MarketApi is not defined.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetShareHoldingsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MarketApi

internal val GetShareHoldingsUseCaseFactory: (Scope, DefinitionParameters) -> GetShareHoldingsUseCase = { scope, _ ->
    createGetShareHoldingsUseCase(
        marketApi = scope.get()
    )
}

/**
 * Callable directly with any MarketApi.
 */
internal fun createGetShareHoldingsUseCase(marketApi: MarketApi): GetShareHoldingsUseCase = GetShareHoldingsUseCase(marketApi)
