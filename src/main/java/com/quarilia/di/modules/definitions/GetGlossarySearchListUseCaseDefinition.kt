/*
 * Registers GetGlossarySearchListUseCase with Koin, built over the GenieApi instance in the
 * container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.lms.GetGlossarySearchListUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

/**
 * The GenieApi type comes from the provider's parameter; no named qualifier is used.
 */
internal val getGlossarySearchListUseCaseDefinition: Definition<GetGlossarySearchListUseCase> = { provideGetGlossarySearchListUseCase(get()) }

internal fun provideGetGlossarySearchListUseCase(userRepository: GenieApi): GetGlossarySearchListUseCase = GetGlossarySearchListUseCase(userRepository)
