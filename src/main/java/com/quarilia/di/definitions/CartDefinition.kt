/*
 * Tells Koin how to obtain RflRedirectionUseCase. invoke looks up GenieApi in the current scope,
 * and provideRflRedirectionUseCase builds a new use case around it each time it is called.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.RflRedirectionUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object CartDefinition : Lambda<RflRedirectionUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RflRedirectionUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RflRedirectionUseCase {
        // The lookup uses the default, unqualified GenieApi, and DefinitionParameters goes unused.
        return provideRflRedirectionUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideRflRedirectionUseCase(userRepository: GenieApi): RflRedirectionUseCase = RflRedirectionUseCase(userRepository)
