package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.QuariLiaApi2
import com.quarilia.mapping.ResponseMapper
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.mapper.MarketRepository

/** 🏭 Definition for [StockRepository]. 🔧 */
val ProfileServiceFactory: (Scope, DefinitionParameters) -> StockRepository = { getKoin, _ ->
    createStockRepository(
        getKoin.get<QuariLiaApi2>(),
        getKoin.get<ResponseMapper>()
    )
}

internal fun createStockRepository(restApi: QuariLiaApi2, responseMapper: ResponseMapper): StockRepository =
    MarketRepository(restApi, responseMapper)
