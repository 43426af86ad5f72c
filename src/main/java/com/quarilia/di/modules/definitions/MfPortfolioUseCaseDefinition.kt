package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MfPortfolioUseCase
import org.koin.core.definition.Definition

/**
 * The get() argument type follows the provider's parameter, resolved by Koin
 */
internal val mfPortfolioUseCaseDefinition: Definition<MfPortfolioUseCase> = { provideMfPortfolioUseCase(get()) }
