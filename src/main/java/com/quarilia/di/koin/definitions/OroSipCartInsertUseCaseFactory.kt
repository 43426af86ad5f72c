package com.quarilia.di.koin.definitions

import com.quarilia.usecase.mutualfund.orosip.OroSipCartInsertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The analytics repository is looked up by type; parameters passed in are dropped.
 */
internal val OroSipCartInsertUseCaseFactory: (Scope, ParametersHolder) -> OroSipCartInsertUseCase = { scope, _ ->
    createOroSipCartInsertUseCase(
        analyticsRepository = scope.get()
    )
}
