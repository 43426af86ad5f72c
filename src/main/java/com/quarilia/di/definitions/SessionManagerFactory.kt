package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetDynamicWatchlistUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GetDynamicWatchlistUseCase]. 🔧 */
val SessionManagerFactory: (Scope, DefinitionParameters) -> GetDynamicWatchlistUseCase = { getKoin, _ ->
    createGetDynamicWatchlistUseCase(getKoin.get<GenieApi>())
}

internal fun createGetDynamicWatchlistUseCase(userRepository: GenieApi): GetDynamicWatchlistUseCase = GetDynamicWatchlistUseCase(userRepository)
