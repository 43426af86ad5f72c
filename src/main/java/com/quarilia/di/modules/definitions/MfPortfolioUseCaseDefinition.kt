/*
 * Tells Koin to build MfPortfolioUseCase from the MutualFundRepository in the container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.MfPortfolioUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.MutualFundRepository

/**
 * get() resolves MutualFundRepository by type, with no qualifier.
 */
internal val mfPortfolioUseCaseDefinition: Definition<MfPortfolioUseCase> = { provideMfPortfolioUseCase(get()) }

internal fun provideMfPortfolioUseCase(mutualFundRepo: MutualFundRepository): MfPortfolioUseCase = MfPortfolioUseCase(mutualFundRepo)
