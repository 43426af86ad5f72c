package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetStockSummaryUseCase
import com.quarilia.domain.repository.MarketRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Produces GetStockSummaryUseCase from MarketRepository only. Parameters does not affect the
 * result.
 */
internal object PaymentDefinition : Lambda<GetStockSummaryUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, GetStockSummaryUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): GetStockSummaryUseCase {
        return provideGetStockSummaryUseCase(scope.e(MarketRepository::class, null, null))
    }
}
