/*
 * Builds LoginLinkMobileOtpUseCase for Koin, injecting the GenieApi the container holds.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.LoginLinkMobileOtpUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

/**
 * get() infers GenieApi from the parameter of provideLoginLinkMobileOtpUseCase.
 */
internal val loginLinkMobileOtpUseCaseDefinition: Definition<LoginLinkMobileOtpUseCase> = { provideLoginLinkMobileOtpUseCase(get()) }

internal fun provideLoginLinkMobileOtpUseCase(userRepository: GenieApi): LoginLinkMobileOtpUseCase = LoginLinkMobileOtpUseCase(userRepository)
