/*
 * Builds a FavouriteArticleUseCase backed by the GenieApi binding in the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.lms.FavouriteArticleUseCase

/**
 * Parameters are ignored, and resolution throws if no GenieApi is registered.
 */
internal val MediaRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideFavouriteArticleUseCase(scope.get<GenieApi>())
}

internal fun provideFavouriteArticleUseCase(userRepository: GenieApi): FavouriteArticleUseCase = FavouriteArticleUseCase(userRepository)
