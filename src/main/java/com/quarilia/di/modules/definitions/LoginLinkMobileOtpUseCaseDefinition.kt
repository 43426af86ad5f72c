package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.LoginLinkMobileOtpUseCase
import org.koin.core.definition.Definition

/**
 * Its only dependency is looked up by type through get()
 */
internal val loginLinkMobileOtpUseCaseDefinition: Definition<LoginLinkMobileOtpUseCase> = { provideLoginLinkMobileOtpUseCase(get()) }
