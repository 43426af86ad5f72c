package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MutualFundTopListUseCase
import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MutualFundTopListUseCase takes the default MutualFundRepository, resolved by type alone with no
 * qualifier or parameters.
 */
internal object MutualFundTopListUseCaseDefinition : Function2<Scope, DefinitionParameters, MutualFundTopListUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MutualFundTopListUseCase {
        return createMutualFundTopListUseCase(
            scope
                .get(MutualFundRepository::class, null, null)
        )
    }
}

internal fun createMutualFundTopListUseCase(mutualFundRepository: MutualFundRepository): MutualFundTopListUseCase = MutualFundTopListUseCase(mutualFundRepository)
