package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.StockFinancialUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The market API is resolved by type; any injection parameters are ignored.
 */
internal val StockFinancialUseCaseFactory: (Scope, ParametersHolder) -> StockFinancialUseCase = { scope, _ ->
    createStockFinancialUseCase(
        marketApi = scope.get()
    )
}
