package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MutualFundTickerSummaryUseCase
import org.koin.core.definition.Definition

/**
 * One dependency, resolved by type when this definition is instantiated
 */
internal val mutualFundTickerSummaryUseCaseDefinition: Definition<MutualFundTickerSummaryUseCase> = { provideMutualFundTickerSummaryUseCase(get()) }
