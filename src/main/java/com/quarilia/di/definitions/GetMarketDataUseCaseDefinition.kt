/*
 * Wires GetMarketDataUseCase to the unqualified StockRepository: invoke looks the repository up in
 * the scope and createGetMarketDataUseCase passes it to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetMarketDataUseCase
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMarketDataUseCaseDefinition : Function2<Scope, DefinitionParameters, GetMarketDataUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): GetMarketDataUseCase {
        return createGetMarketDataUseCase(
            scope
                .get(StockRepository::class, null, null)
        )
    }
}

/**
 * Plain construction with no Koin dependency, so code already holding a StockRepository can call
 * it directly.
 */
internal fun createGetMarketDataUseCase(marketRepository: StockRepository): GetMarketDataUseCase = GetMarketDataUseCase(marketRepository)
