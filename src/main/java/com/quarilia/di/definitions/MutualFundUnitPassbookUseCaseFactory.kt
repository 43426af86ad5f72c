/*
 * Builds MutualFundUnitPassbookUseCase for Koin from the MarketApi in the scope, so it depends on
 * whatever definition supplies MarketApi.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MarketApi
import com.quarilia.domain.usecase.MutualFundUnitPassbookUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object MutualFundUnitPassbookUseCaseFactory : Lambda<MutualFundUnitPassbookUseCase>(2), Function2<Scope, DefinitionParameters, MutualFundUnitPassbookUseCase> {
    /**
     * Unqualified MarketApi lookup; the DefinitionParameters are not forwarded to the use case.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createMutualFundUnitPassbookUseCase(scope.get(MarketApi::class, null, null))
}

internal fun createMutualFundUnitPassbookUseCase(stockRepository: MarketApi): MutualFundUnitPassbookUseCase = MutualFundUnitPassbookUseCase(stockRepository)
