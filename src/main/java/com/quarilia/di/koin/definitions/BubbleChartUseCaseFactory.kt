/*
 * Supplies Koin with a BubbleChartUseCase wrapped around the PortfolioApi found in the scope; the
 * definition parameters are discarded.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.BubbleChartUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.PortfolioApi

internal val BubbleChartUseCaseFactory: (Scope, DefinitionParameters) -> BubbleChartUseCase = { scope, _ ->
    createBubbleChartUseCase(
        api = scope.get()
    )
}

/**
 * A direct construction path that takes any PortfolioApi.
 */
internal fun createBubbleChartUseCase(api: PortfolioApi): BubbleChartUseCase = BubbleChartUseCase(api)
