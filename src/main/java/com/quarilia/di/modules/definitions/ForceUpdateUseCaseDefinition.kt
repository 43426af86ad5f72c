/*
 * Gives Koin a recipe for ForceUpdateUseCase, built from the GenieApi in the container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.ForceUpdateUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

/**
 * Resolution goes by type alone, with no qualifier.
 */
internal val forceUpdateUseCaseDefinition: Definition<ForceUpdateUseCase> = { provideForceUpdateUseCase(get()) }

internal fun provideForceUpdateUseCase(userRepository: GenieApi): ForceUpdateUseCase = ForceUpdateUseCase(userRepository)
