/*
 * Creates a WatchlistsUseCase for Koin by resolving the unqualified GenieApi and handing it to
 * createWatchlistsUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.WatchlistsUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WatchlistsUseCaseDefinition : Function2<Scope, DefinitionParameters, WatchlistsUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): WatchlistsUseCase {
        return createWatchlistsUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

/**
 * Only calls the constructor; a GenieApi built outside Koin works just as well.
 */
internal fun createWatchlistsUseCase(userRepository: GenieApi): WatchlistsUseCase = WatchlistsUseCase(userRepository)
