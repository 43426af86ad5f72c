package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.GetPortfolioByIdUseCase2

/**
 * Only PortfolioApi is resolved; parameters supplied at injection are dropped.
 */
internal val ScheduleStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideGetPortfolioByIdUseCase2(scope.get<PortfolioApi>())
}

internal fun provideGetPortfolioByIdUseCase2(portfolioRepository: PortfolioApi): GetPortfolioByIdUseCase2 = GetPortfolioByIdUseCase2(portfolioRepository)
