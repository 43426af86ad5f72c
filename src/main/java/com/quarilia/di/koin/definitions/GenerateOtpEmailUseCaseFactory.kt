package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The API dependency comes unqualified from the scope; parameters are discarded.
 */
internal val GenerateOtpEmailUseCaseFactory: (Scope, ParametersHolder) -> GenerateOtpEmailUseCase = { scope, _ ->
    createGenerateOtpEmailUseCase(
        genieApi = scope.get()
    )
}
