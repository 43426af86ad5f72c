/*
 * Registers MfRiskCategoryUseCase with Koin, constructed over the resolved MutualFundRepository.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MfRiskCategoryUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.MutualFundRepository

/**
 * The repository type is inferred from the provider's parameter.
 */
internal val mfRiskCategoryUseCaseDefinition: Definition<MfRiskCategoryUseCase> = { provideMfRiskCategoryUseCase(get()) }

internal fun provideMfRiskCategoryUseCase(mfRepo: MutualFundRepository): MfRiskCategoryUseCase = MfRiskCategoryUseCase(mfRepo)
