/*
 * Builds an MfTickerUseCase by resolving a MutualFundRepository from the Koin scope and handing it
 * to createMfTickerUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.mf.MfTickerUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestFactory : Function2<Scope, DefinitionParameters, MfTickerUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MfTickerUseCase {
        // Koin throws if MutualFundRepository cannot be resolved from this scope.
        val mutualFundRepo = scope.get<MutualFundRepository>()
        return createMfTickerUseCase(mutualFundRepo)
    }
}

internal fun createMfTickerUseCase(mutualFundRepository: MutualFundRepository): MfTickerUseCase = MfTickerUseCase(mutualFundRepository)
