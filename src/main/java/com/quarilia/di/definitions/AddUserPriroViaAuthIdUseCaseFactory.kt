/*
 * Supplies AddUserPriroViaAuthIdUseCase to Koin by resolving the unqualified GenieApi binding and
 * passing it to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.AddUserPriroViaAuthIdUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object AddUserPriroViaAuthIdUseCaseFactory : Lambda<AddUserPriroViaAuthIdUseCase>(2),
    Function2<Scope, DefinitionParameters, AddUserPriroViaAuthIdUseCase> {
    /**
     * Ignores params; if no GenieApi is registered, scope.get fails before any use case exists.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createAddUserPriroViaAuthIdUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createAddUserPriroViaAuthIdUseCase(oroRepository: GenieApi): AddUserPriroViaAuthIdUseCase = AddUserPriroViaAuthIdUseCase(oroRepository)
