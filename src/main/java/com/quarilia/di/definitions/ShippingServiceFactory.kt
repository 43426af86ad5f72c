package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetPortfolioListUseCase
import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GetPortfolioListUseCase]. 🔧 */
val ShippingServiceFactory: (Scope, DefinitionParameters) -> GetPortfolioListUseCase = { getKoin, _ ->
    createGetPortfolioListUseCase(getKoin.get<PortfolioApi>())
}

internal fun createGetPortfolioListUseCase(portfolioRepository: PortfolioApi): GetPortfolioListUseCase = GetPortfolioListUseCase(portfolioRepository)
