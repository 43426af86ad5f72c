/*
 * Supplies Koin with SsoSignInViewModel by resolving twelve dependencies from the scope. They are
 * PreferenceHelper plus use cases for email, OTP and password login, OTP generation, saving the
 * user, push notifications, SNS token registration, JWT tokens and login logs. Each lookup is
 * unqualified and takes no parameters, and the DefinitionParameters argument is ignored.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.EmailLoginUseCase
import com.quarilia.domain.usecase.GenerateOtpLoginUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileAltUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.LoginEmailPasswordUseCase
import com.quarilia.domain.usecase.OtpLoginUseCase
import com.quarilia.domain.usecase.PasswordLoginUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.SsoSignInViewModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import kotlin.jvm.internal.Lambda

internal object SendOtpFactory : Lambda<SsoSignInViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SsoSignInViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): SsoSignInViewModel {
        // PreferenceHelper is the first argument here, while WelcomeFactory passes it tenth. Of
        // the two OTP generation use cases, GenerateOtpMobileAltUseCase goes before
        // GenerateOtpLoginUseCase. The trailing comma after UserLoginLogsUseCase adds no
        // thirteenth argument.
        return SsoSignInViewModel(
            p1.get(PreferenceHelper::class, null, null),
            p1.get(EmailLoginUseCase::class, null, null),
            p1.get(OtpLoginUseCase::class, null, null),
            p1.get(GenerateOtpMobileAltUseCase::class, null, null),
            p1.get(GenerateOtpLoginUseCase::class, null, null),
            p1.get(LoginEmailPasswordUseCase::class, null, null),
            p1.get(PasswordLoginUseCase::class, null, null),
            p1.get(SaveUserUseCase::class, null, null),
            p1.get(PushNotificationUseCase::class, null, null),
            p1.get(RegisterSnsTokenUseCase::class, null, null),
            p1.get(JwtTokenUseCase::class, null, null),
            p1.get(UserLoginLogsUseCase::class, null, null),
        )
    }
}
