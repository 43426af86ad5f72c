package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.MfAlertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored; the repository is looked up by type.
 */
internal val MfAlertUseCaseFactory: (Scope, ParametersHolder) -> MfAlertUseCase = { scope, _ ->
    createMfAlertUseCase(
        mutualFundRepository = scope.get()
    )
}
