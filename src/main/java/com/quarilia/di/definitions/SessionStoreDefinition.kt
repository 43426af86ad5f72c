package com.quarilia.di.definitions

import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.domain.repository.MarketRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds a StockLivePriceUseCase2 from the scope's MarketRepository. The parameters argument is
 * never read.
 */
internal object SessionStoreDefinition : Lambda<StockLivePriceUseCase2>(2), Function2<p.b.c.m.a, p.b.c.j.a, StockLivePriceUseCase2> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): StockLivePriceUseCase2 {
        return provideStockLivePriceUseCase2(scope.e(MarketRepository::class, null, null))
    }
}
