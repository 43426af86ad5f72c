/*
 * Gives Koin a GenerateOtpMobileAltUseCase built from the scope's GenieApi; scope.get() throws at
 * resolution time if GenieApi has no definition.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GenerateOtpMobileAltUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal val GenerateOtpMobileAltUseCaseFactory: (Scope, DefinitionParameters) -> GenerateOtpMobileAltUseCase = { scope, _ ->
    createGenerateOtpMobileAltUseCase(
        genieApi = scope.get()
    )
}

/**
 * A direct constructor path that takes a GenieApi.
 */
internal fun createGenerateOtpMobileAltUseCase(genieApi: GenieApi): GenerateOtpMobileAltUseCase = GenerateOtpMobileAltUseCase(genieApi)
