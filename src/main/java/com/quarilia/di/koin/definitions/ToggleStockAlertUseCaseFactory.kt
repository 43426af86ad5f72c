/*
 * Creates a ToggleStockAlertUseCase for Koin from the scope's MarketApi, the same dependency used
 * by the alert-status use case.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.ToggleStockAlertUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MarketApi

internal val ToggleStockAlertUseCaseFactory: (Scope, DefinitionParameters) -> ToggleStockAlertUseCase = { scope, _ ->
    createToggleStockAlertUseCase(
        marketApi = scope.get()
    )
}

/**
 * A plain constructor call that takes a MarketApi.
 */
internal fun createToggleStockAlertUseCase(marketApi: MarketApi): ToggleStockAlertUseCase = ToggleStockAlertUseCase(marketApi)
