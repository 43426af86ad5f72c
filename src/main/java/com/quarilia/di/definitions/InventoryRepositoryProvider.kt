/*
 * Supplies a MutualFundIdsUseCase that receives the MutualFundRepository resolved from the Koin
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.MutualFundIdsUseCase

/**
 * The named argument passes the repository as rpcApi, and parameters given at injection are
 * unused.
 */
internal val InventoryRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideMutualFundIdsUseCase(
        rpcApi = scope.get<MutualFundRepository>()
    )
}

internal fun provideMutualFundIdsUseCase(rpcApi: MutualFundRepository): MutualFundIdsUseCase = MutualFundIdsUseCase(rpcApi)
