/*
 * Assembles the OTP verification view model from fifteen login, OTP, password-reset, token and
 * notification use cases plus a PreferenceHelper, all resolved from one Koin scope. Mobile and
 * email variants of the OTP flows are separate types, so each must have its own definition.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.ForgetPasswordEmailOtpUseCase
import com.quarilia.domain.usecase.ForgetPasswordMobileOtpUseCase
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.GenerateOtpLoginUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.LoginEmailOtpUseCase
import com.quarilia.domain.usecase.LoginLinkEmailOtpUseCase
import com.quarilia.domain.usecase.OtpLoginUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.domain.usecase.VerifyOtpEmailUseCase
import com.quarilia.domain.usecase.VerifyOtpUseCase
import com.quarilia.domain.usecase.HomeEmailLoginUseCase
import com.quarilia.presentation.view.onboarding.login.email.verifyOtp.VerifyOtpViewModel2
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Implementing Function2 makes the object usable as a Scope.(DefinitionParameters) ->
 * VerifyOtpViewModel2 value.
 */
internal object VerifyOtpDefinition : Function2<Scope, DefinitionParameters, VerifyOtpViewModel2> {
    /**
     * The parameters are never read. There are sixteen positional arguments, evaluated left to
     * right, so when several definitions are absent, only the first missing type is reported.
     * Adding or reordering a constructor parameter requires matching this list exactly, and a new
     * type must also be defined in the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VerifyOtpViewModel2 {
        // GenerateOtpLoginUseCase and GenerateOtpEmailUseCase are distinct types at separate
        // positions. PreferenceHelper comes from the same scope as the use cases. Any entry
        // without a Koin definition makes get throw here.
        return VerifyOtpViewModel2(
            scope.get<VerifyOtpUseCase>(),
            scope.get<OtpLoginUseCase>(),
            scope.get<SaveUserUseCase>(),
            scope.get<JwtTokenUseCase>(),
            scope.get<ForgetPasswordMobileOtpUseCase>(),
            scope.get<GenerateOtpLoginUseCase>(),
            scope.get<LoginEmailOtpUseCase>(),
            scope.get<VerifyOtpEmailUseCase>(),
            scope.get<HomeEmailLoginUseCase>(),
            scope.get<PushNotificationUseCase>(),
            scope.get<RegisterSnsTokenUseCase>(),
            scope.get<ForgetPasswordEmailOtpUseCase>(),
            scope.get<GenerateOtpEmailUseCase>(),
            scope.get<LoginLinkEmailOtpUseCase>(),
            scope.get<PreferenceHelper>(),
            scope.get<UserLoginLogsUseCase>()
        )
    }
}
