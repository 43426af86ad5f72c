package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.CreatePasswordUseCase
import org.koin.core.definition.Definition

/**
 * Koin resolves the single argument by type on each creation
 */
internal val createPasswordUseCaseDefinition: Definition<CreatePasswordUseCase> = { provideCreatePasswordUseCase(get()) }
