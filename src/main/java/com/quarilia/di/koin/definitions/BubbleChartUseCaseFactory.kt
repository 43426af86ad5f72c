package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.BubbleChartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The API is resolved by type; an ambiguous type needs a qualifier instead.
 */
internal val BubbleChartUseCaseFactory: (Scope, ParametersHolder) -> BubbleChartUseCase = { scope, _ ->
    createBubbleChartUseCase(
        api = scope.get()
    )
}
