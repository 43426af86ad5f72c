/*
 * Registers MfMarketSubCatUseCase as a Koin factory, building a separate instance per injection
 * from the container's MutualFundRepository binding.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.mf.MfMarketSubCatUseCase
import org.koin.dsl.module

internal val shopModule = module{
    factory<MfMarketSubCatUseCase> {
        createMfMarketSubCatUseCase(get<MutualFundRepository>())
    }
}

internal fun createMfMarketSubCatUseCase(mutualFundRepository: MutualFundRepository): MfMarketSubCatUseCase = MfMarketSubCatUseCase(mutualFundRepository)
