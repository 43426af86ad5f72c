/*
 * Supplies ForgetPasswordMobileOtpUseCase to Koin; it takes the same unqualified GenieApi binding
 * as the email OTP definition, resolved here and forwarded to the constructor unchanged.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.ForgetPasswordMobileOtpUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgetPasswordMobileOtpUseCaseDefinition : Function2<Scope, DefinitionParameters, ForgetPasswordMobileOtpUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ForgetPasswordMobileOtpUseCase {
        // The lookup has no qualifier and no parameters, so a missing GenieApi binding makes Koin
        // throw here.
        return createForgetPasswordMobileOtpUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createForgetPasswordMobileOtpUseCase(userRepository: GenieApi): ForgetPasswordMobileOtpUseCase = ForgetPasswordMobileOtpUseCase(userRepository)
