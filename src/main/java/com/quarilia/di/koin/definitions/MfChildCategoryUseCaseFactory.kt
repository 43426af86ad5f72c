/*
 * Builds an MfChildCategoryUseCase for Koin around the scope's MutualFundRepository, the same
 * dependency the other mutual-fund use cases here resolve.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.MfChildCategoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MutualFundRepository

internal val MfChildCategoryUseCaseFactory: (Scope, DefinitionParameters) -> MfChildCategoryUseCase = { scope, _ ->
    createMfChildCategoryUseCase(
        mutualFundRepository = scope.get()
    )
}

/**
 * A direct constructor path that takes a MutualFundRepository.
 */
internal fun createMfChildCategoryUseCase(mutualFundRepository: MutualFundRepository): MfChildCategoryUseCase = MfChildCategoryUseCase(mutualFundRepository)
