package com.quarilia.di.definitions

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.NewsApiService
import com.quarilia.repository.StockNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.mapper.NewsRepositoryImpl

internal object ClientFactory : Function2<Scope, DefinitionParameters, StockNewsRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): StockNewsRepository {
        // NewsApiService and ResponseMapper must both be resolvable. They are passed to
        // createStockNewsRepository with the service first and the mapper second.
        val apiService = scope.get<NewsApiService>()
        val responseMapper = scope.get<ResponseMapper>()
        return createStockNewsRepository(apiService, responseMapper)
    }
}

internal fun createStockNewsRepository(apiService: NewsApiService, responseMapper: ResponseMapper): StockNewsRepository =
    NewsRepositoryImpl(apiService, responseMapper)
