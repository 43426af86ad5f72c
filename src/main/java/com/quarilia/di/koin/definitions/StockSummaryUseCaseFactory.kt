package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.StockSummaryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored; the API comes from whatever scope invokes this lambda.
 */
internal val StockSummaryUseCaseFactory: (Scope, ParametersHolder) -> StockSummaryUseCase = { scope, _ ->
    createStockSummaryUseCase(
        api = scope.get()
    )
}
