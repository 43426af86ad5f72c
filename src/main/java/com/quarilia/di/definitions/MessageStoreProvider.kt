/*
 * Supplies an UpdateMfUseCase whose dependency is the GenieApi resolved from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.mf.UpdateMfUseCase

/**
 * Parameters are ignored, and a new use case is built on each invocation.
 */
internal val MessageStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideUpdateMfUseCase(scope.get<GenieApi>())
}

internal fun provideUpdateMfUseCase(userRepository: GenieApi): UpdateMfUseCase = UpdateMfUseCase(userRepository)
