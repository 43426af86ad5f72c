package com.quarilia.di.definitions

import com.quarilia.domain.usecase.ContributorsUseCase
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [ContributorsUseCase]. 🔧 */
val LocalDataStoreFactory: (Scope, DefinitionParameters) -> ContributorsUseCase = { getKoin, _ ->
    createContributorsUseCase(getKoin.get<StockRepository>())
}

internal fun createContributorsUseCase(marketRepository: StockRepository): ContributorsUseCase = ContributorsUseCase(marketRepository)
