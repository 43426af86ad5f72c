package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.mapping.ResponseMapper
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.mapper.MarketRepository

/** 🏭 Definition for [StockRepository]. 🔧 */
val ProfileServiceFactory: (Scope, DefinitionParameters) -> StockRepository = { getKoin, _ ->
    createStockRepository(
        getKoin.get<RestApi>(),
        getKoin.get<ResponseMapper>()
    )
}

internal fun createStockRepository(restApi: RestApi, responseMapper: ResponseMapper): StockRepository =
    MarketRepository(restApi, responseMapper)
