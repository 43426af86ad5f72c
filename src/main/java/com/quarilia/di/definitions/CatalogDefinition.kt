/*
 * Provides GetPortfolioListUseCase. The Koin lambda fetches PortfolioApi from the scope, then
 * provideGetPortfolioListUseCase constructs the use case with it as its only dependency.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.geniepoints.GetPortfolioListUseCase
import com.quarilia.repository.PortfolioApi
import kotlin.jvm.internal.Lambda

internal object CatalogDefinition : Lambda<GetPortfolioListUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetPortfolioListUseCase> {
    /**
     * Makes the same unqualified PortfolioApi lookup that AddressDefinition and
     * InventoryDefinition make; parameters is not read.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetPortfolioListUseCase {
        return provideGetPortfolioListUseCase(scope.get(PortfolioApi::class, null, null))
    }
}

internal fun provideGetPortfolioListUseCase(portfolioRepository: PortfolioApi): GetPortfolioListUseCase = GetPortfolioListUseCase(portfolioRepository)
