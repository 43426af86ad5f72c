/*
 * Supplies Koin with a RenderOtmUseCase backed by the AnalyticsRepository resolved from the scope;
 * the definition parameters go unused.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.oro.requests.RenderOtmUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.AnalyticsRepository

internal val RenderOtmUseCaseFactory: (Scope, DefinitionParameters) -> RenderOtmUseCase = { scope, _ ->
    createRenderOtmUseCase(
        analyticsRepository = scope.get()
    )
}

/**
 * Builds the use case from any AnalyticsRepository, with no scope needed.
 */
internal fun createRenderOtmUseCase(analyticsRepository: AnalyticsRepository): RenderOtmUseCase = RenderOtmUseCase(analyticsRepository)
