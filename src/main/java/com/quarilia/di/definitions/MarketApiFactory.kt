package com.quarilia.di.definitions

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.repository.MarketApi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.mapper.StockRepositoryImpl

internal object MarketApiFactory : Lambda<MarketApi>(2), Function2<Scope, DefinitionParameters, MarketApi> {
    /**
     * Two unqualified lookups run in order, RestApi then ResponseMapper. If either is
     * missing, no MarketApi is built.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = createMarketApi(
        scope.get(RestApi::class, null, null),
        scope.get(ResponseMapper::class, null, null)
    )
}

internal fun createMarketApi(restApi: RestApi, responseMapper: ResponseMapper): MarketApi =
    StockRepositoryImpl(restApi, responseMapper)
