package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MfMarketAllUseCase
import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [MfMarketAllUseCase]. 🔧 */
val CacheStoreFactory: (Scope, DefinitionParameters) -> MfMarketAllUseCase = { getKoin, _ ->
    createMfMarketAllUseCase(getKoin.get<MutualFundRepository>())
}

internal fun createMfMarketAllUseCase(mutualFundRepository: MutualFundRepository): MfMarketAllUseCase = MfMarketAllUseCase(mutualFundRepository)
