package com.quarilia.di.definitions

import com.quarilia.domain.usecase.HomeEmailLoginUseCase
import com.quarilia.domain.usecase.GetUserProfileUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.MobileLoginUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.SocialLoginUseCase
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.domain.usecase.UserStatusUseCase
import com.quarilia.presentation.view.onboarding.welcome.WelcomeViewModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import kotlin.jvm.internal.Lambda

internal object WelcomeFactory : Lambda<WelcomeViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, WelcomeViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): WelcomeViewModel {
        // There are eleven positional arguments. Unlike in SsoSignInViewModel, PreferenceHelper
        // comes tenth, just before UserLoginLogsUseCase, so it cannot be copied across in the same
        // slot. Order must match WelcomeViewModel's constructor. p2 is never read, and a new view
        // model is returned on every call.
        return WelcomeViewModel(
            p1.get(SocialLoginUseCase::class, null, null),
            p1.get(UserStatusUseCase::class, null, null),
            p1.get(SaveUserUseCase::class, null, null),
            p1.get(MobileLoginUseCase::class, null, null),
            p1.get(HomeEmailLoginUseCase::class, null, null),
            p1.get(PushNotificationUseCase::class, null, null),
            p1.get(RegisterSnsTokenUseCase::class, null, null),
            p1.get(JwtTokenUseCase::class, null, null),
            p1.get(GetUserProfileUseCase::class, null, null),
            p1.get(PreferenceHelper::class, null, null),
            p1.get(UserLoginLogsUseCase::class, null, null),
        )
    }
}
