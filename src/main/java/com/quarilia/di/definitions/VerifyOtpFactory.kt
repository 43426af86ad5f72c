/*
 * Supplies Koin with an EmailOtpLoginViewModel built from two dependencies resolved through the
 * calling scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.email.verifyOtp.EmailOtpLoginViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object VerifyOtpFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, EmailOtpLoginViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): EmailOtpLoginViewModel {
        // Both arguments are looked up by the types the constructor declares for them.
        return EmailOtpLoginViewModel(p1.get(), p1.get())
    }
}
