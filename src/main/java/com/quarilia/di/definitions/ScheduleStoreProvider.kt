package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only PortfolioApi is resolved; parameters supplied at injection are dropped.
 */
internal val ScheduleStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideGetPortfolioByIdUseCase2(scope.get<PortfolioApi>())
}
