/*
 * Builds UploadProfileImageUseCase for Koin from the GenieApi registered without a qualifier in
 * the current scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.UploadProfileImageUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object UploadProfileImageUseCaseFactory : Lambda<UploadProfileImageUseCase>(2), Function2<Scope, DefinitionParameters, UploadProfileImageUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createUploadProfileImageUseCase(scope.get(GenieApi::class, null, null))
}

/**
 * Constructor wrapper kept apart from the lookup, so any GenieApi instance can be passed directly.
 */
internal fun createUploadProfileImageUseCase(userRepository: GenieApi): UploadProfileImageUseCase = UploadProfileImageUseCase(userRepository)
