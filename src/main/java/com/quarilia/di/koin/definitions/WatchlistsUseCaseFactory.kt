package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.WatchlistsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The API must have a matching definition, or this lookup throws.
 */
internal val WatchlistsUseCaseFactory: (Scope, ParametersHolder) -> WatchlistsUseCase = { scope, _ ->
    createWatchlistsUseCase(
        genieApi = scope.get()
    )
}
