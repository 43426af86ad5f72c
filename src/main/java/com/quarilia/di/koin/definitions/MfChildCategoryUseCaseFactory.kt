package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.MfChildCategoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The mutual fund repository is resolved by type; parameters are discarded.
 */
internal val MfChildCategoryUseCaseFactory: (Scope, ParametersHolder) -> MfChildCategoryUseCase = { scope, _ ->
    createMfChildCategoryUseCase(
        mutualFundRepository = scope.get()
    )
}
