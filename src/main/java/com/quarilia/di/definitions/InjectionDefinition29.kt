package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetUserSettingsUseCase2
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetUserSettingsUseCase2 gets the unqualified GenieApi, the same binding UserSettingsUseCase is
 * built from.
 */
internal object InjectionDefinition29 : Function2<Scope, DefinitionParameters, GetUserSettingsUseCase2> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): GetUserSettingsUseCase2 {
        return createGetUserSettingsUseCase2(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createGetUserSettingsUseCase2(userRepository: GenieApi): GetUserSettingsUseCase2 = GetUserSettingsUseCase2(userRepository)
