/*
 * Creates an OroSipCartInsertUseCase for Koin from the scope's AnalyticsRepository; scope.get()
 * throws at resolution time if no AnalyticsRepository is defined.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.usecase.mutualfund.orosip.OroSipCartInsertUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.AnalyticsRepository

internal val OroSipCartInsertUseCaseFactory: (Scope, DefinitionParameters) -> OroSipCartInsertUseCase = { scope, _ ->
    createOroSipCartInsertUseCase(
        analyticsRepository = scope.get()
    )
}

/**
 * A plain constructor call that takes an AnalyticsRepository.
 */
internal fun createOroSipCartInsertUseCase(analyticsRepository: AnalyticsRepository): OroSipCartInsertUseCase = OroSipCartInsertUseCase(analyticsRepository)
