/*
 * Supplies MutualFundTickerUseCase through Koin. invoke resolves MutualFundRepository from the
 * scope, and provideMutualFundTickerUseCase constructs the use case.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MutualFundTickerUseCase
import com.quarilia.repository.MutualFundRepository
import kotlin.jvm.internal.Lambda

internal object ShippingDefinition : Lambda<MutualFundTickerUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MutualFundTickerUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MutualFundTickerUseCase {
        // This is the only definition in the package that asks for MutualFundRepository;
        // parameters is not read.
        return provideMutualFundTickerUseCase(scope.get(MutualFundRepository::class, null, null))
    }
}

internal fun provideMutualFundTickerUseCase(stockRepository: MutualFundRepository): MutualFundTickerUseCase = MutualFundTickerUseCase(stockRepository)
