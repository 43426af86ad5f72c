package com.quarilia.di.definitions

import com.quarilia.domain.usecase.PortfolioStockPerformanceUseCase
import com.quarilia.repository.PortfolioApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds PortfolioStockPerformanceUseCase from PortfolioApi. Parameters is required by the
 * Function2 signature but never read.
 */
internal object AddressDefinition : Lambda<PortfolioStockPerformanceUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, PortfolioStockPerformanceUseCase> {
    override fun invoke(
        scope: p.b.c.m.a,
        parameters: p.b.c.j.a
    ): PortfolioStockPerformanceUseCase {
        return providePortfolioStockPerformanceUseCase(scope.e(PortfolioApi::class, null, null))
    }
}
