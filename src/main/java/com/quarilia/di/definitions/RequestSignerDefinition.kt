/*
 * Supplies StockLivePriceUseCase through Koin. invoke resolves the com.quarilia.repository
 * MarketApi from the scope and passes it to provideStockLivePriceUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.StockLivePriceUseCase
import kotlin.jvm.internal.Lambda
import com.quarilia.repository.MarketApi

/**
 * Yields StockLivePriceUseCase, not the 2 variant, from MarketApi. The arity 2 matches
 * Function2's two inputs.
 */
internal object RequestSignerDefinition : Lambda<StockLivePriceUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, StockLivePriceUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): StockLivePriceUseCase {
        // No qualifier or parameters are passed, so the scope's default MarketApi is used.
        // PaymentDefinition and SessionStoreDefinition resolve this same type.
        return provideStockLivePriceUseCase(scope.get(MarketApi::class, null, null))
    }
}

internal fun provideStockLivePriceUseCase(stockRepository: MarketApi): StockLivePriceUseCase = StockLivePriceUseCase(stockRepository)
