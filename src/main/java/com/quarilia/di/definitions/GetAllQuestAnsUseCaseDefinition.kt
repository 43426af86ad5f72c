/*
 * Koin definition for GetAllQuestAnsUseCase: invoke does the one scope lookup and
 * createGetAllQuestAnsUseCase wraps the result in a new use case.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetAllQuestAnsUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetAllQuestAnsUseCase gets the unqualified GenieApi, the same binding UserSettingsUseCase is
 * built from.
 */
internal object GetAllQuestAnsUseCaseDefinition : Function2<Scope, DefinitionParameters, GetAllQuestAnsUseCase> {
    /**
     * Whether callers share one instance depends on how this object is registered, since invoke
     * itself constructs a new use case every time it runs.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): GetAllQuestAnsUseCase {
        return createGetAllQuestAnsUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createGetAllQuestAnsUseCase(userRepository: GenieApi): GetAllQuestAnsUseCase = GetAllQuestAnsUseCase(userRepository)
