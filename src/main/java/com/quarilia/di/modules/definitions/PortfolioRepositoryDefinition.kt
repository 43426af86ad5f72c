package com.quarilia.di.modules.definitions

import com.quarilia.repository.PortfolioRepository
import org.koin.core.definition.Definition

// Built from the portfolio API service and the response mapper
internal val portfolioRepositoryDefinition: Definition<PortfolioRepository> = { providePortfolioRepository(get(), get()) }
