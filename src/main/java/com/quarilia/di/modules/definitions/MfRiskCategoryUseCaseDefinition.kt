package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MfRiskCategoryUseCase
import org.koin.core.definition.Definition

/**
 * The argument type is inferred from provideMfRiskCategoryUseCase's parameter
 */
internal val mfRiskCategoryUseCaseDefinition: Definition<MfRiskCategoryUseCase> = { provideMfRiskCategoryUseCase(get()) }
