/*
 * Tells Koin to construct GetEconomicCalendarUseCase with the StockRepository from the graph.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetEconomicCalendarUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.StockRepository

/**
 * get() resolves StockRepository by type, inferred from provideGetEconomicCalendarUseCase's
 * parameter, with no qualifier.
 */
internal val getEconomicCalendarUseCaseDefinition: Definition<GetEconomicCalendarUseCase> = { provideGetEconomicCalendarUseCase(get()) }

internal fun provideGetEconomicCalendarUseCase(marketRepository: StockRepository): GetEconomicCalendarUseCase = GetEconomicCalendarUseCase(marketRepository)
