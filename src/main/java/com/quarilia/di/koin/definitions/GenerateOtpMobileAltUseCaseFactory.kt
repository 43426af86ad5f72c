package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GenerateOtpMobileAltUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The API is resolved by type; parameters passed at injection are dropped.
 */
internal val GenerateOtpMobileAltUseCaseFactory: (Scope, ParametersHolder) -> GenerateOtpMobileAltUseCase = { scope, _ ->
    createGenerateOtpMobileAltUseCase(
        genieApi = scope.get()
    )
}
