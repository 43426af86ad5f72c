/*
 * Builds a UserInfoUseCase for Koin from the GenieApi registered without a qualifier, using
 * createUserInfoUseCase for construction.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UserInfoUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserInfoUseCaseDefinition : Function2<Scope, DefinitionParameters, UserInfoUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): UserInfoUseCase {
        // A missing GenieApi definition makes this lookup throw before UserInfoUseCase is
        // constructed.
        return createUserInfoUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createUserInfoUseCase(userRepository: GenieApi): UserInfoUseCase = UserInfoUseCase(userRepository)
