package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.lms.GetGlossarySearchListUseCase
import org.koin.core.definition.Definition

/**
 * Koin builds this from the one dependency get() resolves by type
 */
internal val getGlossarySearchListUseCaseDefinition: Definition<GetGlossarySearchListUseCase> = { provideGetGlossarySearchListUseCase(get()) }
