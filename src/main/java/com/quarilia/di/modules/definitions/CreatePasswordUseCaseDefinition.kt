/*
 * Wires CreatePasswordUseCase into Koin and hands it the GenieApi resolved from the container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.CreatePasswordUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

/**
 * Koin throws at resolution time if no GenieApi definition is registered.
 */
internal val createPasswordUseCaseDefinition: Definition<CreatePasswordUseCase> = { provideCreatePasswordUseCase(get()) }

internal fun provideCreatePasswordUseCase(userRepository: GenieApi): CreatePasswordUseCase = CreatePasswordUseCase(userRepository)
