/*
 * Supplies Koin with a function that builds an EmailOtpViewModel, fetching its one dependency from
 * the scope passed in.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.email.sendOtp.EmailOtpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object EmailSendOtpDefinition :
    Function2<Scope, DefinitionParameters, EmailOtpViewModel> {
    /**
     * Injection-time params are ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): EmailOtpViewModel {
        return EmailOtpViewModel(scope.get())
    }
}
