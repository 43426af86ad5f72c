/*
 * Binds the PortfolioApi interface to PortfolioRepositoryImpl, which is built from a RestApi
 * service and a ResponseMapper, both resolved from the Koin scope.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.mapping.ResponseMapper
import com.quarilia.mapper.PortfolioRepositoryImpl

internal val PortfolioApiFactory: (Scope, DefinitionParameters) -> PortfolioApi = { scope, _ ->
    createPortfolioApi(
        service = scope.get(),
        responseMapper = scope.get()
    )
}

/**
 * Callers that ask Koin for PortfolioApi receive this implementation, typed only as the interface.
 */
internal fun createPortfolioApi(service: RestApi, responseMapper: ResponseMapper): PortfolioApi =
    PortfolioRepositoryImpl(service, responseMapper)
