/*
 * Registers how Koin builds an MfCategoryItemsUseCase: it takes the MutualFundRepository from the
 * scope and discards the definition parameters.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.MfCategoryItemsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MutualFundRepository

internal val MfCategoryItemsUseCaseFactory: (Scope, DefinitionParameters) -> MfCategoryItemsUseCase = { scope, _ ->
    createMfCategoryItemsUseCase(
        mutualFundRepository = scope.get()
    )
}

/**
 * Callable directly with any MutualFundRepository, with no scope involved.
 */
internal fun createMfCategoryItemsUseCase(mutualFundRepository: MutualFundRepository): MfCategoryItemsUseCase = MfCategoryItemsUseCase(mutualFundRepository)
