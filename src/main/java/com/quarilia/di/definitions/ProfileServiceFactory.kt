package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.QuariLiaApi
import com.quarilia.mapping.ResponseMapper
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [StockRepository]. 🔧 */
val ProfileServiceFactory: (Scope, DefinitionParameters) -> StockRepository = { getKoin, _ ->
    createStockRepository(
        getKoin.get<QuariLiaApi>(),
        getKoin.get<ResponseMapper>()
    )
}
