/*
 * Builds a WatchlistsUseCase for Koin around the GenieApi resolved from the scope; the definition
 * parameters are ignored.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.WatchlistsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal val WatchlistsUseCaseFactory: (Scope, DefinitionParameters) -> WatchlistsUseCase = { scope, _ ->
    createWatchlistsUseCase(
        genieApi = scope.get()
    )
}

/**
 * Callable directly with any GenieApi.
 */
internal fun createWatchlistsUseCase(genieApi: GenieApi): WatchlistsUseCase = WatchlistsUseCase(genieApi)
