/*
 * Koin definition that constructs a GetSipListsUseCase from whatever the scope resolves for
 * AnalyticsRepository without a qualifier.
 */
package com.quarilia.di.definitions

import com.quarilia.oro.requests.GetSipListsUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSipListsUseCaseDefinition : Function2<Scope, DefinitionParameters, GetSipListsUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): GetSipListsUseCase {
        // Each call looks AnalyticsRepository up again before constructing, so every
        // GetSipListsUseCase built here gets whatever Koin returns at that moment.
        return createGetSipListsUseCase(
            scope
                .get(AnalyticsRepository::class, null, null)
        )
    }
}

internal fun createGetSipListsUseCase(oroRepository: AnalyticsRepository): GetSipListsUseCase = GetSipListsUseCase(oroRepository)
