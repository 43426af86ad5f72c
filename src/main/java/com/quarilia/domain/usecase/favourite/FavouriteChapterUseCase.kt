package com.quarilia.domain.usecase.favourite

/**
 * Marks one chapter as favourite (Title).
 */
typealias FavouriteChapterUseCase = com.quarilia.domain.usecase.lms.FavouriteChapterUseCase
