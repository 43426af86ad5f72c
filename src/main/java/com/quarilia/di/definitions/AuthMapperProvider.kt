package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AnalyticsRepository is the only dependency; definition parameters are not used.
 */
internal val AuthMapperProvider = { scope: Scope, _: DefinitionParameters ->
    provideAuthorizationOtpGetCodeUseCase(scope.get<AnalyticsRepository>())
}
