package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CompanyProfileUseCase
import com.quarilia.repository.MarketApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [CompanyProfileUseCase]. 🔧 */
val SubscriptionServiceFactory: (Scope, DefinitionParameters) -> CompanyProfileUseCase = { getKoin, _ ->
    createCompanyProfileUseCase(getKoin.get<MarketApi>())
}

internal fun createCompanyProfileUseCase(stockRepository: MarketApi): CompanyProfileUseCase = CompanyProfileUseCase(stockRepository)
