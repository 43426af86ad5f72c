package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.ArenaGameFaqsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the portfolio API is resolved; parameters supplied at injection are unused.
 */
internal val ArenaGameFaqsUseCaseFactory: (Scope, ParametersHolder) -> ArenaGameFaqsUseCase = { scope, _ ->
    createArenaGameFaqsUseCase(
        portfolioApi = scope.get()
    )
}
