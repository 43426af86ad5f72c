/*
 * Supplies Koin with a ToggleStockAlertStatusUseCase backed by the MarketApi resolved from the
 * scope; scope.get() throws at resolution time if MarketApi is undefined.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.ToggleStockAlertStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MarketApi

internal val ToggleStockAlertStatusUseCaseFactory: (Scope, DefinitionParameters) -> ToggleStockAlertStatusUseCase =
    { scope, _ ->
        createToggleStockAlertStatusUseCase(
            marketApi = scope.get()
        )
    }

/**
 * Builds the use case from any MarketApi, without a Koin scope.
 */
internal fun createToggleStockAlertStatusUseCase(marketApi: MarketApi): ToggleStockAlertStatusUseCase = ToggleStockAlertStatusUseCase(marketApi)
