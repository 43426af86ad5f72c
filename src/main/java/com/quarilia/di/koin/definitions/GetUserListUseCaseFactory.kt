/*
 * Gives Koin a GetUserListUseCase built from the GenieApi resolved in the scope, ignoring the
 * definition parameters.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetUserListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal val GetUserListUseCaseFactory: (Scope, DefinitionParameters) -> GetUserListUseCase = { scope, _ ->
    createGetUserListUseCase(
        genieApi = scope.get()
    )
}

/**
 * A direct constructor path that takes a GenieApi.
 */
internal fun createGetUserListUseCase(genieApi: GenieApi): GetUserListUseCase = GetUserListUseCase(genieApi)
