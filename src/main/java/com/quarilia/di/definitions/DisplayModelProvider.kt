/*
 * Supplies a CancelMfUseCase wired to the MutualFundRepository resolved from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.mf.CancelMfUseCase

/**
 * params is declared but unused, and a missing MutualFundRepository binding makes resolution
 * throw.
 */
internal val DisplayModelProvider = { scope: Scope, params: DefinitionParameters ->
    provideCancelMfUseCase(
        scope.get<MutualFundRepository>()
    )
}

internal fun provideCancelMfUseCase(mutualFundRepo: MutualFundRepository): CancelMfUseCase = CancelMfUseCase(mutualFundRepo)
