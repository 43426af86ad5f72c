package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetWatchlistsUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GetWatchlistsUseCase]. 🔧 */
val NotificationServiceFactory: (Scope, DefinitionParameters) -> GetWatchlistsUseCase = { getKoin, _ ->
    createGetWatchlistsUseCase(getKoin.get<GenieApi>())
}

internal fun createGetWatchlistsUseCase(userRepository: GenieApi): GetWatchlistsUseCase = GetWatchlistsUseCase(userRepository)
