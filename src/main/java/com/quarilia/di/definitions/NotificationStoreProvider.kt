/*
 * Provides a UserStatusUseCase constructed with the GenieApi found in the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.UserStatusUseCase

/**
 * Injection parameters are discarded, and the lookup throws without a GenieApi binding.
 */
internal val NotificationStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideUserStatusUseCase(scope.get<GenieApi>())
}

internal fun provideUserStatusUseCase(userRepository: GenieApi): UserStatusUseCase = UserStatusUseCase(userRepository)
