/*
 * Tells Koin how to build SocialLoginUseCase from the GenieApi in the container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.SocialLoginUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

/**
 * get() infers GenieApi from the provider's parameter.
 */
internal val socialLoginUseCaseDefinition: Definition<SocialLoginUseCase> = { provideSocialLoginUseCase(get()) }

internal fun provideSocialLoginUseCase(userRepository: GenieApi): SocialLoginUseCase = SocialLoginUseCase(userRepository)
