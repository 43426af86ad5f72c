/*
 * Produces a MutualFundPassbookUseCase by resolving MutualFundRepository without a qualifier and
 * giving it to createMutualFundPassbookUseCase, which only calls the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MutualFundPassbookUseCase
import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MutualFundPassbookUseCaseDefinition : Function2<Scope, DefinitionParameters, MutualFundPassbookUseCase> {
    /**
     * Like MfTopStocksUseCaseDefinition, it ignores DefinitionParameters, so every build depends
     * only on the scope's MutualFundRepository.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MutualFundPassbookUseCase {
        return createMutualFundPassbookUseCase(
            scope
                .get(MutualFundRepository::class, null, null)
        )
    }
}

internal fun createMutualFundPassbookUseCase(mutualFundRepo: MutualFundRepository): MutualFundPassbookUseCase = MutualFundPassbookUseCase(mutualFundRepo)
