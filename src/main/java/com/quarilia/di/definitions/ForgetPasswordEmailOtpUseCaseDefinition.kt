/*
 * Builds a ForgetPasswordEmailOtpUseCase for Koin by resolving the unqualified GenieApi from the
 * scope and passing it through createForgetPasswordEmailOtpUseCase to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.ForgetPasswordEmailOtpUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgetPasswordEmailOtpUseCaseDefinition : Function2<Scope, DefinitionParameters, ForgetPasswordEmailOtpUseCase> {
    /**
     * Injection-time parameters are accepted only to fit the Function2 shape and are never read.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ForgetPasswordEmailOtpUseCase {
        return createForgetPasswordEmailOtpUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createForgetPasswordEmailOtpUseCase(userRepository: GenieApi): ForgetPasswordEmailOtpUseCase = ForgetPasswordEmailOtpUseCase(userRepository)
