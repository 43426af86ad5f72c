/*
 * Builds MutualFundTickerSummaryUseCase for Koin around the MutualFundRepository held in the
 * graph.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MutualFundTickerSummaryUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.MutualFundRepository

internal val mutualFundTickerSummaryUseCaseDefinition: Definition<MutualFundTickerSummaryUseCase> = { provideMutualFundTickerSummaryUseCase(get()) }

/**
 * Plain function taking the repository directly, so the use case can also be constructed without a
 * Koin scope.
 */
internal fun provideMutualFundTickerSummaryUseCase(mutualFundRepository: MutualFundRepository): MutualFundTickerSummaryUseCase = MutualFundTickerSummaryUseCase(mutualFundRepository)
