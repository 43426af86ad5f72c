package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetPortfolioLinesUseCase
import org.koin.core.definition.Definition

/**
 * Koin creates this from one dependency resolved by its type
 */
internal val getPortfolioLinesUseCaseDefinition: Definition<GetPortfolioLinesUseCase> = { provideGetPortfolioLinesUseCase(get()) }
