package com.quarilia.di.koin.definitions

import com.quarilia.oro.requests.RenderOtmUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution fails if the scope holds no analytics repository definition.
 */
internal val RenderOtmUseCaseFactory: (Scope, ParametersHolder) -> RenderOtmUseCase = { scope, _ ->
    createRenderOtmUseCase(
        analyticsRepository = scope.get()
    )
}
