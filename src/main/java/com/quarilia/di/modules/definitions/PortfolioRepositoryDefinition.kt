package com.quarilia.di.modules.definitions

import com.quarilia.repository.PortfolioRepository
import org.koin.core.definition.Definition
import com.quarilia.data.cloud.network.service.QuariLiaApi2
import com.quarilia.mapping.ResponseMapper
import com.quarilia.mapper.ArenaRepositoryImpl

// Built from the portfolio API service and the response mapper
internal val portfolioRepositoryDefinition: Definition<PortfolioRepository> = { providePortfolioRepository(get(), get()) }

internal fun providePortfolioRepository(restApi: QuariLiaApi2, responseMapper: ResponseMapper): PortfolioRepository =
    ArenaRepositoryImpl(restApi, responseMapper)
