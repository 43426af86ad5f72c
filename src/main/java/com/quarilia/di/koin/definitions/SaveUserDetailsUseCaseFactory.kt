/*
 * Creates a SaveUserDetailsUseCase for Koin from the scope's AnalyticsRepository; scope.get()
 * throws at resolution time if no definition for it exists.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.oro.requests.SaveUserDetailsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.AnalyticsRepository

internal val SaveUserDetailsUseCaseFactory: (Scope, DefinitionParameters) -> SaveUserDetailsUseCase = { scope, _ ->
    createSaveUserDetailsUseCase(
        analyticsRepository = scope.get()
    )
}

/**
 * A plain constructor call that takes an AnalyticsRepository.
 */
internal fun createSaveUserDetailsUseCase(analyticsRepository: AnalyticsRepository): SaveUserDetailsUseCase = SaveUserDetailsUseCase(analyticsRepository)
