/*
 * Builds the MutualFundRepository: invoke pulls a RestApi and a ResponseMapper from the scope, and
 * createMutualFundRepository combines them into a MutualFundRemoteRepository.
 */
package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.mapping.ResponseMapper
import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.mapper.MutualFundRemoteRepository

/**
 * Resolves RestApi before ResponseMapper, following argument order. Both must be registered
 * unqualified, or construction fails.
 */
internal object MutualFundRepositoryDefinition : Function2<Scope, DefinitionParameters, MutualFundRepository> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MutualFundRepository {
        return createMutualFundRepository(
            scope
                .get(RestApi::class, null, null),
            scope
                .get(ResponseMapper::class, null, null)
        )
    }
}

/**
 * Returns the concrete MutualFundRemoteRepository typed as MutualFundRepository, so anything built
 * through this function sees only the MutualFundRepository API.
 */
internal fun createMutualFundRepository(restApi: RestApi, responseMapper: ResponseMapper): MutualFundRepository =
    MutualFundRemoteRepository(restApi, responseMapper)
