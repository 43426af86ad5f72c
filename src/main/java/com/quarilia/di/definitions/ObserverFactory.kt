/*
 * Creates a SubmitQuizAnswersUseCase from the CoreApi resolved in the Koin scope, handed to
 * createSubmitQuizAnswersUseCase as a GenieApi.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.lms.SubmitQuizAnswersUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object ObserverFactory : Function2<Scope, DefinitionParameters, SubmitQuizAnswersUseCase> {
    /**
     * DefinitionParameters are not read; values passed at injection time have no effect on the
     * result.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): SubmitQuizAnswersUseCase {
        val coreApi = scope.get<CoreApi>()
        return createSubmitQuizAnswersUseCase(coreApi)
    }
}

internal fun createSubmitQuizAnswersUseCase(userRepository: GenieApi): SubmitQuizAnswersUseCase = SubmitQuizAnswersUseCase(userRepository)
