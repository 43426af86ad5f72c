/*
 * Builds a MobileLoginViewModel from thirteen dependencies resolved from the Koin scope. They
 * cover mobile OTP login, verification and linking, saving the user, push and SNS token
 * registration, JWT retrieval and login logging.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.mobile.verifySsoOtp.MobileLoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VerifySsoOtpFactory : (Scope, DefinitionParameters) -> MobileLoginViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MobileLoginViewModel {
        // Besides the use cases, the preference helper is also taken from the scope, so it must be
        // registered there too or construction fails.
        return MobileLoginViewModel(
            verifyMobileOtpUseCase = p1.get(),
            loginMobileOtpUseCase = p1.get(),
            forgetPasswordMobileOtpUseCase = p1.get(),
            generateLinkMobileOtpUseCase = p1.get(),
            generateOtpMobileUseCase = p1.get(),
            verifyLinkMobileOtpUseCase = p1.get(),
            saveUserUseCase = p1.get(),
            pushNotificationRegistrationUseCase = p1.get(),
            registerSnsTokenUseCase = p1.get(),
            getJwtTokenUseCase = p1.get(),
            mobileLoginUseCase = p1.get(),
            preferenceHelper = p1.get(),
            userLoginLogsUseCase = p1.get(),
        )
    }

}
