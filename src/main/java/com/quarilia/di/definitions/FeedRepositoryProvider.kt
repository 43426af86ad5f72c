/*
 * Provides an MfTickerItemsUseCase backed by the MutualFundRepository from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.mf.MfTickerItemsUseCase

/**
 * Parameters are discarded, and the lambda builds a new use case every time it is invoked.
 */
internal val FeedRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideMfTickerItemsUseCase(scope.get<MutualFundRepository>())
}

internal fun provideMfTickerItemsUseCase(mutualFundRepository: MutualFundRepository): MfTickerItemsUseCase = MfTickerItemsUseCase(mutualFundRepository)
