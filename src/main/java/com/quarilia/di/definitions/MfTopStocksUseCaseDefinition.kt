/*
 * Koin definition for MfTopStocksUseCase, fed by the unqualified MutualFundRepository, the type
 * MutualFundRepositoryDefinition also builds.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MfTopStocksUseCase
import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MfTopStocksUseCaseDefinition : Function2<Scope, DefinitionParameters, MfTopStocksUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MfTopStocksUseCase {
        // Fails with a Koin resolution error if no unqualified MutualFundRepository exists.
        return createMfTopStocksUseCase(
            scope
                .get(MutualFundRepository::class, null, null)
        )
    }
}

internal fun createMfTopStocksUseCase(mutualFundRepository: MutualFundRepository): MfTopStocksUseCase = MfTopStocksUseCase(mutualFundRepository)
