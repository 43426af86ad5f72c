/*
 * Gives Koin a recipe for LoginEmailOtpUseCase built over the resolved GenieApi.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.LoginEmailOtpUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

/**
 * Koin throws when building this if no GenieApi definition exists.
 */
internal val loginEmailOtpUseCaseDefinition: Definition<LoginEmailOtpUseCase> = { provideLoginEmailOtpUseCase(get()) }

internal fun provideLoginEmailOtpUseCase(userRepository: GenieApi): LoginEmailOtpUseCase = LoginEmailOtpUseCase(userRepository)
