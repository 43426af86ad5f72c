package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetEconomicCalendarUseCase
import org.koin.core.definition.Definition

/**
 * The single argument comes from Koin, resolved by its inferred type
 */
internal val getEconomicCalendarUseCaseDefinition: Definition<GetEconomicCalendarUseCase> = { provideGetEconomicCalendarUseCase(get()) }
