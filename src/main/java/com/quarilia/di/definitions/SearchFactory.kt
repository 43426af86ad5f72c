/*
 * Builds a SearchStocksVM from four Koin scope lookups, and declares a module that supplies
 * CreateHoldingsTransactionIdUseCase, built on a GenieApi resolved from the container.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.search.viewmodel.SearchStocksVM
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.CreateHoldingsTransactionIdUseCase
import org.koin.dsl.module

internal object SearchFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SearchStocksVM>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SearchStocksVM
    {
        // Changing the number of SearchStocksVM constructor parameters needs a matching
        // change here, or this file stops compiling.
        return SearchStocksVM(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}

internal val searchModule = module {
    // Because this is registered as a factory, each request for the use case creates a new
    // instance.
    factory<CreateHoldingsTransactionIdUseCase> {
        // Needs a GenieApi definition in a loaded module, or this lookup throws.
        createHoldingsTransactionIdUseCase(get<GenieApi>())
    }
}

internal fun createHoldingsTransactionIdUseCase(userRepository: GenieApi): CreateHoldingsTransactionIdUseCase = CreateHoldingsTransactionIdUseCase(userRepository)
