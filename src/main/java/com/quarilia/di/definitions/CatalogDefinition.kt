package com.quarilia.di.definitions

import com.quarilia.domain.usecase.geniepoints.GetPortfolioListUseCase
import com.quarilia.repository.PortfolioApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields GetPortfolioListUseCase from PortfolioApi rather than GenieApi. Parameters takes no part.
 */
internal object CatalogDefinition : Lambda<GetPortfolioListUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, GetPortfolioListUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): GetPortfolioListUseCase {
        return provideGetPortfolioListUseCase(scope.e(PortfolioApi::class, null, null))
    }
}
