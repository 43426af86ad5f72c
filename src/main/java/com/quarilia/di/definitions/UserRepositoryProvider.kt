/*
 * Provides a LoginLinkEmailOtpUseCase wired to the GenieApi binding from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.LoginLinkEmailOtpUseCase

/**
 * Parameters are discarded, and each invocation constructs a fresh use case.
 */
internal val UserRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideLoginLinkEmailOtpUseCase(scope.get<GenieApi>())
}

internal fun provideLoginLinkEmailOtpUseCase(userRepository: GenieApi): LoginLinkEmailOtpUseCase = LoginLinkEmailOtpUseCase(userRepository)
