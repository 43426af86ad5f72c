/*
 * Supplies UserSettingsUseCase to Koin: invoke looks GenieApi up without a qualifier and
 * createUserSettingsUseCase passes it to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UserSettingsUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSettingsUseCaseDefinition : Function2<Scope, DefinitionParameters, UserSettingsUseCase> {
    /**
     * Injection-time parameters are ignored, so every build depends only on the scope's GenieApi.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): UserSettingsUseCase {
        return createUserSettingsUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createUserSettingsUseCase(userRepository: GenieApi): UserSettingsUseCase = UserSettingsUseCase(userRepository)
