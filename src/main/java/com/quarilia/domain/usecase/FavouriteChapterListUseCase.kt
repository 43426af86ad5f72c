package com.quarilia.domain.usecase

/**
 * The favourite chapters list (Sections): the class TwoDependencyDrawerFactory hands to FavouriteChapterViewModel.
 */
typealias FavouriteChapterListUseCase = FavouriteChapterUseCase
