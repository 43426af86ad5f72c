package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.ToggleStockAlertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored; the market API must already be resolvable here.
 */
internal val ToggleStockAlertUseCaseFactory: (Scope, ParametersHolder) -> ToggleStockAlertUseCase = { scope, _ ->
    createToggleStockAlertUseCase(
        marketApi = scope.get()
    )
}
