/*
 * Provides StockLivePriceUseCase2 to Koin. invoke fetches MarketApi from the scope and
 * provideStockLivePriceUseCase2 builds the use case. This is a separate type from the
 * StockLivePriceUseCase that RequestSignerDefinition produces.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.StockLivePriceUseCase2
import kotlin.jvm.internal.Lambda
import com.quarilia.repository.MarketApi

/**
 * Builds a StockLivePriceUseCase2 from the scope's MarketApi. The parameters argument is
 * never read.
 */
internal object SessionStoreDefinition : Lambda<StockLivePriceUseCase2>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, StockLivePriceUseCase2> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): StockLivePriceUseCase2 {
        // get throws if MarketApi has no unqualified binding in this scope, so no use case is
        // returned.
        return provideStockLivePriceUseCase2(scope.get(MarketApi::class, null, null))
    }
}

internal fun provideStockLivePriceUseCase2(stockRepository: MarketApi): StockLivePriceUseCase2 = StockLivePriceUseCase2(stockRepository)
