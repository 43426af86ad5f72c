/*
 * Supplies Koin with a lambda that builds ConvertNetPositionUseCase on top of the GenieApi
 * instance in the graph.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.ConvertNetPositionUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

/**
 * Type inference makes get() look up GenieApi here.
 */
internal val convertNetPositionUseCaseDefinition: Definition<ConvertNetPositionUseCase> = { provideConvertNetPositionUseCase(get()) }

internal fun provideConvertNetPositionUseCase(userRepository: GenieApi): ConvertNetPositionUseCase = ConvertNetPositionUseCase(userRepository)
