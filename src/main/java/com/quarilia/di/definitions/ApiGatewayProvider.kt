/*
 * Supplies a GetLibraryListByIdUseCase backed by the GenieApi binding from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.lms.GetLibraryListByIdUseCase

/**
 * Parameters are ignored, and a missing GenieApi binding makes the scope lookup throw.
 */
internal val ApiGatewayProvider = { scope: Scope, _: DefinitionParameters ->
    provideGetLibraryListByIdUseCase(scope.get<GenieApi>())
}

internal fun provideGetLibraryListByIdUseCase(userRepository: GenieApi): GetLibraryListByIdUseCase = GetLibraryListByIdUseCase(userRepository)
