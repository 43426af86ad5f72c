/*
 * Provides a MutualFundTickerDetailUseCase constructed around the MutualFundRepository taken from
 * the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.mf.MutualFundTickerDetailUseCase

/**
 * Parameters are ignored; the repository is passed through the named argument rpcApi, and a
 * missing binding makes the lookup throw.
 */
internal val ItemStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideMutualFundTickerDetailUseCase(
        rpcApi = scope.get<MutualFundRepository>()
    )
}

internal fun provideMutualFundTickerDetailUseCase(rpcApi: MutualFundRepository): MutualFundTickerDetailUseCase = MutualFundTickerDetailUseCase(rpcApi)
