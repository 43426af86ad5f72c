/*
 * Binds ModuleListUseCase as a Koin factory, so each injection gets a new instance built with the
 * resolved PortfolioApi.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.ModuleListUseCase
import org.koin.dsl.module

internal val cartModule = module {
    factory<ModuleListUseCase> {
        createModuleListUseCase(get<PortfolioApi>())
    }
}

internal fun createModuleListUseCase(portfolioRepository: PortfolioApi): ModuleListUseCase = ModuleListUseCase(portfolioRepository)
