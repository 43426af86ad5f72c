/*
 * Supplies InvestModeGeniePfUseCase through a Koin factory, building it from the GenieApi resolved
 * at injection time, with one instance per request.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.InvestModeGeniePfUseCase
import org.koin.dsl.module

internal val couponModule = module {
    factory<InvestModeGeniePfUseCase> {
        createInvestModeGeniePfUseCase(get<GenieApi>())
    }
}

internal fun createInvestModeGeniePfUseCase(arenaRepository: GenieApi): InvestModeGeniePfUseCase = InvestModeGeniePfUseCase(arenaRepository)
