package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.lms.FavouriteChapterUseCase
import org.koin.core.definition.Definition

/**
 * Koin fills the one get() by type; missing registration fails resolution
 */
internal val favouriteChapterUseCaseDefinition: Definition<FavouriteChapterUseCase> = { provideFavouriteChapterUseCase(get()) }
