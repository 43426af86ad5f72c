package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.mf.MfCategoryItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored; the repository is resolved from the scope by type.
 */
internal val MfCategoryItemsUseCaseFactory: (Scope, ParametersHolder) -> MfCategoryItemsUseCase = { scope, _ ->
    createMfCategoryItemsUseCase(
        mutualFundRepository = scope.get()
    )
}
