package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fails at resolution if no analytics repository definition exists in the scope.
 */
internal val CartInsertListUseCaseFactory: (Scope, ParametersHolder) -> CartInsertListUseCase = { scope, _ ->
    createCartInsertListUseCase(
        analyticsRepository = scope.get()
    )
}
