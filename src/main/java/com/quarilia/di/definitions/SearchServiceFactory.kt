package com.quarilia.di.definitions

import com.quarilia.report.usecase.PortfolioTransactionUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [PortfolioTransactionUseCase]. 🔧 */
val SearchServiceFactory: (Scope, DefinitionParameters) -> PortfolioTransactionUseCase = { getKoin, _ ->
    createPortfolioTransactionUseCase(getKoin.get<GenieApi>())
}

internal fun createPortfolioTransactionUseCase(userRepository: GenieApi): PortfolioTransactionUseCase = PortfolioTransactionUseCase(userRepository)
