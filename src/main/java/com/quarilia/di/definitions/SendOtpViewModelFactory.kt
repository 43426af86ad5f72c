/*
 * Koin definition that builds a SendOtpViewModel from two arguments, each resolved from the scope
 * by the type expected at that position.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.mobile.sendOtp.SendOtpViewModel
import org.koin.core.scope.Scope

object SendOtpViewModelFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SendOtpViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SendOtpViewModel {
        return SendOtpViewModel(p1.get(),p1.get())
    }
}
