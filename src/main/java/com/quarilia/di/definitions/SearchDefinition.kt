/*
 * Koin factory for UserIdUseCase, which provideUserIdUseCase builds from the GenieApi that invoke
 * resolves.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UserIdUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object SearchDefinition : Lambda<UserIdUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserIdUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): UserIdUseCase {
        // Unqualified lookup; any DefinitionParameters supplied are discarded.
        return provideUserIdUseCase(scope.get(GenieApi::class, null, null))
    }
}

/**
 * Each call returns a new UserIdUseCase wrapping the given GenieApi.
 */
internal fun provideUserIdUseCase(userRepository: GenieApi): UserIdUseCase = UserIdUseCase(userRepository)
