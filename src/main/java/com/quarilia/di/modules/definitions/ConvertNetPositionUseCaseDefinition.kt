package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.ConvertNetPositionUseCase
import org.koin.core.definition.Definition

/**
 * Its only dependency comes from get(), resolved by type at creation
 */
internal val convertNetPositionUseCaseDefinition: Definition<ConvertNetPositionUseCase> = { provideConvertNetPositionUseCase(get()) }
