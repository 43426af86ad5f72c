/*
 * Builds a GenerateOtpEmailUseCase for Koin around the GenieApi resolved from the scope, and
 * ignores the definition parameters.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal val GenerateOtpEmailUseCaseFactory: (Scope, DefinitionParameters) -> GenerateOtpEmailUseCase = { scope, _ ->
    createGenerateOtpEmailUseCase(
        genieApi = scope.get()
    )
}

/**
 * Callable directly with any GenieApi, bypassing Koin.
 */
internal fun createGenerateOtpEmailUseCase(genieApi: GenieApi): GenerateOtpEmailUseCase = GenerateOtpEmailUseCase(genieApi)
