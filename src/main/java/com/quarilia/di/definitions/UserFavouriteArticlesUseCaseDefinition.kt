/*
 * Wires UserFavouriteArticlesUseCase to the unqualified GenieApi: invoke resolves the API from the
 * scope and createUserFavouriteArticlesUseCase constructs the use case with it.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UserFavouriteArticlesUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserFavouriteArticlesUseCaseDefinition : Function2<Scope, DefinitionParameters, UserFavouriteArticlesUseCase> {
    /**
     * The DefinitionParameters argument exists only to match Function2 and is ignored.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): UserFavouriteArticlesUseCase {
        return createUserFavouriteArticlesUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createUserFavouriteArticlesUseCase(userRepository: GenieApi): UserFavouriteArticlesUseCase = UserFavouriteArticlesUseCase(userRepository)
