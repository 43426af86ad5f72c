/*
 * Supplies Koin with a function that builds an SsoSendOtpViewModel through its no-argument
 * constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.mobile.sendSsoOtp.SsoSendOtpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object SendSsoOtpDefinition :
    Function2<Scope, DefinitionParameters, SsoSendOtpViewModel> {
    /**
     * Neither scope nor params is used, so nothing is resolved from the container.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): SsoSendOtpViewModel {
        return SsoSendOtpViewModel()
    }
}
