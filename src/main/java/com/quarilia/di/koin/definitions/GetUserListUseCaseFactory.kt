package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetUserListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are unused, so callers cannot override the injected API instance.
 */
internal val GetUserListUseCaseFactory: (Scope, ParametersHolder) -> GetUserListUseCase = { scope, _ ->
    createGetUserListUseCase(
        genieApi = scope.get()
    )
}
