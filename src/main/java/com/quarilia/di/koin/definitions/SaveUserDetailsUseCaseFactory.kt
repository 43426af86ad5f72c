package com.quarilia.di.koin.definitions

import com.quarilia.oro.requests.SaveUserDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution throws if no analytics repository is defined in the scope.
 */
internal val SaveUserDetailsUseCaseFactory: (Scope, ParametersHolder) -> SaveUserDetailsUseCase = { scope, _ ->
    createSaveUserDetailsUseCase(
        analyticsRepository = scope.get()
    )
}
