/*
 * Builds a PreviewAnswersUseCase for Koin from the unqualified GenieApi, routed through
 * createPreviewAnswersUseCase, which only calls the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.lms.PreviewAnswersUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreviewAnswersUseCaseDefinition : Function2<Scope, DefinitionParameters, PreviewAnswersUseCase> {
    /**
     * Nothing from DefinitionParameters is used; the scope's GenieApi is the only input.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): PreviewAnswersUseCase {
        return createPreviewAnswersUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createPreviewAnswersUseCase(userRepository: GenieApi): PreviewAnswersUseCase = PreviewAnswersUseCase(userRepository)
