/*
 * Supplies Koin with a way to build GetLibraryCategoryListingUseCase from GenieApi.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.lms.GetLibraryCategoryListingUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

internal val getLibraryCategoryListingUseCaseDefinition: Definition<GetLibraryCategoryListingUseCase> = { provideGetLibraryCategoryListingUseCase(get()) }

/**
 * Plain function taking GenieApi directly, so the use case can be built outside a Koin scope as
 * well.
 */
internal fun provideGetLibraryCategoryListingUseCase(userRepository: GenieApi): GetLibraryCategoryListingUseCase = GetLibraryCategoryListingUseCase(userRepository)
