package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePasswordUseCase
import com.quarilia.domain.usecase.HomeEmailLoginUseCase
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordViewModel
import org.koin.core.definition.Definition

/**
 * Builds the view model from five scope lookups and ignores parameters. HomeEmailLoginUseCase goes to
 * the emailLoginUseCase argument, so the constructor takes that type there. Any missing binding
 * makes the whole creation throw.
 */
val CreatePasswordFactory: Definition<CreatePasswordViewModel> =
{ _ ->
    val createPasswordUseCase = get<CreatePasswordUseCase>()
    val homeEmailLoginUseCase = get<HomeEmailLoginUseCase>()
    val generateOtpMobileUseCase = get< GenerateOtpMobileUseCase>()
    val generateOtpEmailUseCase = get< GenerateOtpEmailUseCase>()
    val saveUserUseCase = get< SaveUserUseCase>()
    CreatePasswordViewModel(
        createPasswordUC = createPasswordUseCase,
        mHomeEmailLoginUC = homeEmailLoginUseCase,
        generateLinkMobileOtpUC = generateOtpMobileUseCase,
        generateLinkEmailOtpUC = generateOtpEmailUseCase,
        saveUserUC = saveUserUseCase
    )
}
