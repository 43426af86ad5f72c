/*
 * Provides a LoginOtpUseCase built on the GenieApi binding from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.LoginOtpUseCase

/**
 * Parameters are ignored, and resolution fails if no GenieApi is registered.
 */
internal val ReportRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideLoginOtpUseCase(scope.get<GenieApi>())
}

internal fun provideLoginOtpUseCase(userRepository: GenieApi): LoginOtpUseCase = LoginOtpUseCase(userRepository)
