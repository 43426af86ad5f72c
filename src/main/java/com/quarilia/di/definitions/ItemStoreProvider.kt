package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Passed by name, so the rpcApi argument order cannot be mixed up.
 */
internal val ItemStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideMutualFundTickerDetailUseCase(
        rpcApi = scope.get<MutualFundRepository>()
    )
}
