package com.quarilia.di.definitions

import com.quarilia.domain.usecase.PortfolioTransactionUseCase
import com.quarilia.repository.PortfolioApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds PortfolioTransactionUseCase from PortfolioApi alone. Anything passed in parameters is
 * ignored.
 */
internal object InventoryDefinition : Lambda<PortfolioTransactionUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, PortfolioTransactionUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): PortfolioTransactionUseCase {
        return providePortfolioTransactionUseCase(scope.e(PortfolioApi::class, null, null))
    }
}
