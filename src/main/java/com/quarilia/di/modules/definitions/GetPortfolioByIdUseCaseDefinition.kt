package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetPortfolioByIdUseCase
import org.koin.core.definition.Definition

/**
 * Its dependency is resolved by type; none registered means an error
 */
internal val getPortfolioByIdUseCaseDefinition: Definition<GetPortfolioByIdUseCase> = { provideGetPortfolioByIdUseCase(get()) }
