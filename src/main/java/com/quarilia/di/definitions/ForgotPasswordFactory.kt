/*
 * Builds an SsoForgetPasswordViewModel whose single dependency, the OTP login use case, is
 * resolved from the Koin scope by its parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.email.forgetpassword.SsoForgetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ForgotPasswordFactory : (Scope, DefinitionParameters) -> SsoForgetPasswordViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SsoForgetPasswordViewModel {
        return SsoForgetPasswordViewModel(
           otpLoginUseCase = p1.get(),
        )
    }
}
