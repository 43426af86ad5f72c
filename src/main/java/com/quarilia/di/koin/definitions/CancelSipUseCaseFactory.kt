package com.quarilia.di.koin.definitions

import com.quarilia.oro.requests.CancelSipUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The analytics repository is looked up by type, without a qualifier.
 */
internal val CancelSipUseCaseFactory: (Scope, ParametersHolder) -> CancelSipUseCase = { scope, _ ->
    createCancelSipUseCase(
        analyticsRepository = scope.get()
    )
}
