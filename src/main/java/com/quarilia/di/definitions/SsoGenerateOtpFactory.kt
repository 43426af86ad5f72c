/*
 * Builds an SsoGenerateOtpViewModel whose single dependency, the login use case, is resolved from
 * the Koin scope; Koin throws if none is registered.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.email.sendOtp.SsoGenerateOtpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SsoGenerateOtpFactory : (Scope, DefinitionParameters) -> SsoGenerateOtpViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SsoGenerateOtpViewModel {
        return SsoGenerateOtpViewModel(
            loginUC = p1.get(),
        )
    }
}
