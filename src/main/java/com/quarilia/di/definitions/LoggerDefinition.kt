/*
 * Provides AddDynamicWatchlistDataUseCase through Koin. The singleton object acts as the
 * two-argument definition lambda: it resolves GenieApi from the scope and passes it to
 * provideAddDynamicWatchlistDataUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddDynamicWatchlistDataUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object LoggerDefinition : Lambda<AddDynamicWatchlistDataUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AddDynamicWatchlistDataUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): AddDynamicWatchlistDataUseCase {
        // DefinitionParameters plays no part; only the unqualified GenieApi in scope affects the
        // result.
        return provideAddDynamicWatchlistDataUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideAddDynamicWatchlistDataUseCase(userRepository: GenieApi): AddDynamicWatchlistDataUseCase = AddDynamicWatchlistDataUseCase(userRepository)
