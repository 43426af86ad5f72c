/*
 * Supplies Koin with a lambda that constructs MutualFundDetailUseCase from MutualFundRepository.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MutualFundDetailUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.MutualFundRepository

/**
 * get() infers MutualFundRepository and throws if no definition for it is registered.
 */
internal val mutualFundDetailUseCaseDefinition: Definition<MutualFundDetailUseCase> = { provideMutualFundDetailUseCase(get()) }

internal fun provideMutualFundDetailUseCase(mutualFundRepository: MutualFundRepository): MutualFundDetailUseCase = MutualFundDetailUseCase(mutualFundRepository)
