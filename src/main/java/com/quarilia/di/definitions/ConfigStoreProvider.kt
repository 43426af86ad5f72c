/*
 * Provides a CorporateActionsUseCase whose only dependency is the StockRepository bound in the
 * Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.CorporateActionsUseCase

/**
 * Definition parameters are discarded, and each run constructs a fresh use case.
 */
internal val ConfigStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideCorporateActionsUseCase(scope.get<StockRepository>())
}

internal fun provideCorporateActionsUseCase(marketRepository: StockRepository): CorporateActionsUseCase = CorporateActionsUseCase(marketRepository)
