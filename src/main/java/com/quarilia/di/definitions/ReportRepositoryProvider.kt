package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GenieApi must be bound in this scope; params have no effect.
 */
internal val ReportRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideLoginOtpUseCase(scope.get<GenieApi>())
}
