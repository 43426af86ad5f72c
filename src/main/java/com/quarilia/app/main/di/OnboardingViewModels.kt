package com.quarilia.app.main.di

import com.quarilia.di.definitions.AgeProfileFactory
import com.quarilia.di.definitions.CreatePasswordFactory
import com.quarilia.di.definitions.EmailSendOtpDefinition
import com.quarilia.di.definitions.NoDependencyLoginFactory
import com.quarilia.di.definitions.ProfileDetailsFactory
import com.quarilia.di.definitions.ProfileFactory
import com.quarilia.di.definitions.ProfileNameFactory
import com.quarilia.di.definitions.QaFactory
import com.quarilia.di.definitions.RegistrationFactory
import com.quarilia.di.definitions.ResetPasswordFactory
import com.quarilia.di.definitions.SendOtpFactory
import com.quarilia.di.definitions.SendOtpViewModelFactory
import com.quarilia.di.definitions.SsoGenerateOtpFactory
import com.quarilia.di.definitions.SendSsoOtpDefinition
import com.quarilia.di.definitions.SetupPortfolioFactory
import com.quarilia.di.definitions.VerifyOtpDefinition
import com.quarilia.di.definitions.VerifyOtpFactory
import com.quarilia.di.definitions.VerifySsoOtpFactory
import com.quarilia.di.definitions.WelcomeFactory
import com.quarilia.presentation.view.onboarding.login.mobile.verifyOtp.VerifyMobileOtpViewModel
import com.quarilia.presentation.view.onboarding.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the onboarding and sign-in screens, each by the definition that builds it. */
internal fun Module.onboardingViewModels() {
    viewModel(definition = NoDependencyLoginFactory) // LoginViewModel
    viewModel(definition = CreatePasswordFactory) // CreatePasswordViewModel
    viewModel(definition = ResetPasswordFactory) // UpdatePasswordViewModel
    viewModel(definition = EmailSendOtpDefinition) // EmailOtpViewModel
    viewModel(definition = SsoGenerateOtpFactory) // SsoGenerateOtpViewModel
    viewModel(definition = SendOtpFactory) // SsoSignInViewModel
    viewModel(definition = VerifyOtpFactory) // EmailOtpLoginViewModel
    viewModel(definition = VerifyOtpDefinition) // VerifyOtpViewModel2
    viewModel(definition = SendOtpViewModelFactory) // SendOtpViewModel
    viewModel(definition = SendSsoOtpDefinition) // SsoSendOtpViewModel
    viewModel(definition = VerifySsoOtpFactory) // MobileLoginViewModel
    viewModel(definition = ProfileNameFactory) // UserProfileNameViewModel
    viewModel(definition = RegistrationFactory) // SignUpViewModel
    viewModel(definition = WelcomeFactory) // WelcomeViewModel
    viewModel(definition = ProfileFactory) // ProfileViewModel
    viewModel(definition = AgeProfileFactory) // AgeViewModel
    viewModel(definition = ProfileDetailsFactory) // ProfileViewModel
    viewModel(definition = SetupPortfolioFactory) // SetupPortfolioViewModel
    viewModel(definition = QaFactory) // QaViewModel
    // Injected by their screens; no definition file builds them.
    viewModel { SplashViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { VerifyMobileOtpViewModel(get(), get()) }
}
