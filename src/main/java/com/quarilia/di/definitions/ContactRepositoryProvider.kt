package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs AnalyticsRepository bound in scope; Koin throws if absent.
 */
internal val ContactRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideKycESigningUrlUseCase(scope.get<AnalyticsRepository>())
}
