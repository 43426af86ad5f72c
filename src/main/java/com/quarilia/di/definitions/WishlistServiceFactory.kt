package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetUserSettingsUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GetUserSettingsUseCase]. 🔧 */
val WishlistServiceFactory: (Scope, DefinitionParameters) -> GetUserSettingsUseCase = { getKoin, _ ->
    createGetUserSettingsUseCase(getKoin.get<GenieApi>())
}

internal fun createGetUserSettingsUseCase(userRepository: GenieApi): GetUserSettingsUseCase = GetUserSettingsUseCase(userRepository)
