package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.ToggleStockAlertStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the market API by type; parameters supplied at injection are dropped.
 */
internal val ToggleStockAlertStatusUseCaseFactory: (Scope, ParametersHolder) -> ToggleStockAlertStatusUseCase =
    { scope, _ ->
        createToggleStockAlertStatusUseCase(
            marketApi = scope.get()
        )
    }
