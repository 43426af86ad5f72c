/*
 * Builds an MfNewsUseCase for Koin, resolving the unqualified StockNewsRepository and passing it
 * through createMfNewsUseCase to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MfNewsUseCase
import com.quarilia.repository.StockNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MfNewsUseCaseDefinition : Function2<Scope, DefinitionParameters, MfNewsUseCase> {
    /**
     * Parameters supplied at injection time are ignored.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MfNewsUseCase {
        return createMfNewsUseCase(
            scope
                .get(StockNewsRepository::class, null, null)
        )
    }
}

/**
 * Usable without Koin when a StockNewsRepository is already at hand.
 */
internal fun createMfNewsUseCase(newsRepository: StockNewsRepository): MfNewsUseCase = MfNewsUseCase(newsRepository)
