/*
 * Provides FavouriteChapterUseCase to Koin, constructed over the GenieApi dependency.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.lms.FavouriteChapterUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.GenieApi

internal val favouriteChapterUseCaseDefinition: Definition<FavouriteChapterUseCase> = { provideFavouriteChapterUseCase(get()) }

/**
 * Takes GenieApi as a plain argument, so it can also be called without a Koin scope.
 */
internal fun provideFavouriteChapterUseCase(userRepository: GenieApi): FavouriteChapterUseCase = FavouriteChapterUseCase(userRepository)
