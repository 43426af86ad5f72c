/*
 * Builds PortfolioTransactionUseCase for Koin. invoke pulls PortfolioApi from the scope without a
 * qualifier, and providePortfolioTransactionUseCase creates the use case around it.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.PortfolioTransactionUseCase
import com.quarilia.repository.PortfolioApi
import kotlin.jvm.internal.Lambda

internal object InventoryDefinition : Lambda<PortfolioTransactionUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PortfolioTransactionUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PortfolioTransactionUseCase {
        // A missing PortfolioApi binding makes get throw here, so no PortfolioTransactionUseCase
        // is created.
        return providePortfolioTransactionUseCase(scope.get(PortfolioApi::class, null, null))
    }
}

internal fun providePortfolioTransactionUseCase(portfolioRepository: PortfolioApi): PortfolioTransactionUseCase = PortfolioTransactionUseCase(portfolioRepository)
