/*
 * Builds an AuthorizationOtpGetCodeUseCase from the AnalyticsRepository held in the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.d.f.r6.auth.AuthorizationOtpGetCodeUseCase

/**
 * Only the scope is read, so parameters passed at injection time have no effect on the result.
 */
internal val AuthMapperProvider = { scope: Scope, _: DefinitionParameters ->
    provideAuthorizationOtpGetCodeUseCase(scope.get<AnalyticsRepository>())
}

internal fun provideAuthorizationOtpGetCodeUseCase(oroRepository: AnalyticsRepository): AuthorizationOtpGetCodeUseCase = AuthorizationOtpGetCodeUseCase(oroRepository)
