package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MutualFundDetailUseCase
import org.koin.core.definition.Definition

/**
 * Resolution of get() happens lazily, when this definition is first requested
 */
internal val mutualFundDetailUseCaseDefinition: Definition<MutualFundDetailUseCase> = { provideMutualFundDetailUseCase(get()) }
