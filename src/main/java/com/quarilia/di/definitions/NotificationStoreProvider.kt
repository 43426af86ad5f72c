package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Throws at resolution time if no GenieApi is registered in scope.
 */
internal val NotificationStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideUserStatusUseCase(scope.get<GenieApi>())
}
