/*
 * Binds the PortfolioRepository interface in Koin to ArenaRepositoryImpl, so anything requesting
 * PortfolioRepository receives that implementation.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.repository.PortfolioRepository
import org.koin.core.definition.Definition
import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.mapping.ResponseMapper
import com.quarilia.mapper.ArenaRepositoryImpl

// Built from the portfolio API service and the response mapper
internal val portfolioRepositoryDefinition: Definition<PortfolioRepository> = { providePortfolioRepository(get(), get()) }

/**
 * Both get() calls infer their types from these parameters; the declared return type keeps
 * ArenaRepositoryImpl out of the binding's type.
 */
internal fun providePortfolioRepository(restApi: RestApi, responseMapper: ResponseMapper): PortfolioRepository =
    ArenaRepositoryImpl(restApi, responseMapper)
