package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePasswordUseCase
import com.quarilia.domain.usecase.EmailLoginUseCase2
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordViewModel
import org.koin.core.definition.Definition

/**
 * Builds the view model from five scope lookups and ignores parameters. EmailLoginUseCase2 goes to
 * the emailLoginUseCase argument, so the constructor takes that type there. Any missing binding
 * makes the whole creation throw.
 */
val CreatePasswordFactory: Definition<CreatePasswordViewModel> =
{ _ ->
    val createPasswordUseCase = get<CreatePasswordUseCase>()
    val emailLoginUseCase2 = get<EmailLoginUseCase2>()
    val generateOtpMobileUseCase = get< GenerateOtpMobileUseCase>()
    val generateOtpEmailUseCase = get< GenerateOtpEmailUseCase>()
    val saveUserUseCase = get< SaveUserUseCase>()
    CreatePasswordViewModel(
        createPasswordUC = createPasswordUseCase,
        mHomeEmailLoginUC = emailLoginUseCase2,
        generateLinkMobileOtpUC = generateOtpMobileUseCase,
        generateLinkEmailOtpUC = generateOtpEmailUseCase,
        saveUserUC = saveUserUseCase
    )
}
