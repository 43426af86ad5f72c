/*
 * Supplies a CancelSipUseCase by resolving a MutualFundRepository from the Koin scope and passing
 * it to createCancelSipUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.mf.CancelSipUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ParserFactory : Function2<Scope, DefinitionParameters, CancelSipUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CancelSipUseCase {
        val mutualFundRepository = scope.get<MutualFundRepository>()
        return createCancelSipUseCase(mutualFundRepository)
    }
}

/**
 * Callable directly with a MutualFundRepository, skipping the scope lookup.
 */
internal fun createCancelSipUseCase(mutualFundRepo: MutualFundRepository): CancelSipUseCase = CancelSipUseCase(mutualFundRepo)
