package com.quarilia.di.definitions

import com.quarilia.domain.usecase.ConstituentsUseCase
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [ConstituentsUseCase]. 🔧 */
val InventoryServiceFactory: (Scope, DefinitionParameters) -> ConstituentsUseCase = { getKoin, _ ->
    createConstituentsUseCase(getKoin.get<StockRepository>())
}

internal fun createConstituentsUseCase(marketRepository: StockRepository): ConstituentsUseCase = ConstituentsUseCase(marketRepository)
