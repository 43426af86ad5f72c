/*
 * Creates a CancelSipUseCase for Koin from the scope's AnalyticsRepository; scope.get() throws at
 * resolution time if no AnalyticsRepository is defined.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.oro.requests.CancelSipUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.AnalyticsRepository

internal val CancelSipUseCaseFactory: (Scope, DefinitionParameters) -> CancelSipUseCase = { scope, _ ->
    createCancelSipUseCase(
        analyticsRepository = scope.get()
    )
}

/**
 * A plain constructor call, usable without a Koin scope.
 */
internal fun createCancelSipUseCase(analyticsRepository: AnalyticsRepository): CancelSipUseCase = CancelSipUseCase(analyticsRepository)
