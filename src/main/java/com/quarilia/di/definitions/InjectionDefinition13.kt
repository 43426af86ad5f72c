package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.QuariLiaApi2
import com.quarilia.mapping.ResponseMapper
import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.mapper.MutualFundRemoteRepository

/**
 * Resolves MutualFundApi before ResponseMapper, following argument order. Both must be registered
 * unqualified, or construction fails.
 */
internal object InjectionDefinition13 : Function2<Scope, DefinitionParameters, MutualFundRepository> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MutualFundRepository {
        return createMutualFundRepository(
            scope
                .get(QuariLiaApi2::class, null, null),
            scope
                .get(ResponseMapper::class, null, null)
        )
    }
}

internal fun createMutualFundRepository(restApi: QuariLiaApi2, responseMapper: ResponseMapper): MutualFundRepository =
    MutualFundRemoteRepository(restApi, responseMapper)
