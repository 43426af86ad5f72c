/*
 * Creates an MfAlertUseCase for Koin from the MutualFundRepository resolved in the scope;
 * scope.get() throws at resolution time if that repository is undefined.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.MfAlertUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MutualFundRepository

internal val MfAlertUseCaseFactory: (Scope, DefinitionParameters) -> MfAlertUseCase = { scope, _ ->
    createMfAlertUseCase(
        mutualFundRepository = scope.get()
    )
}

/**
 * A plain constructor call that takes a MutualFundRepository.
 */
internal fun createMfAlertUseCase(mutualFundRepository: MutualFundRepository): MfAlertUseCase = MfAlertUseCase(mutualFundRepository)
