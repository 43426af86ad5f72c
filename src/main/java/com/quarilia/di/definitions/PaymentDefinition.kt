/*
 * Provides GetStockSummaryUseCase to Koin. invoke looks up MarketApi in the scope, and
 * provideGetStockSummaryUseCase does the construction.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetStockSummaryUseCase
import kotlin.jvm.internal.Lambda
import com.quarilia.repository.MarketApi

/**
 * Produces GetStockSummaryUseCase from MarketApi only. Parameters does not affect the
 * result.
 */
internal object PaymentDefinition : Lambda<GetStockSummaryUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetStockSummaryUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetStockSummaryUseCase {
        // This MarketApi is the com.quarilia.repository type, not the network service MarketApi
        // that ApiClientDefinition resolves.
        return provideGetStockSummaryUseCase(scope.get(MarketApi::class, null, null))
    }
}

internal fun provideGetStockSummaryUseCase(stockRepository: MarketApi): GetStockSummaryUseCase = GetStockSummaryUseCase(stockRepository)
