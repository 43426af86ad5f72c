/*
 * Builds NotificationDetailUseCase for Koin, taking the unqualified GenieApi from the current
 * scope and passing it to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.NotificationDetailUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object NotificationDetailUseCaseFactory : Lambda<NotificationDetailUseCase>(2), Function2<Scope, DefinitionParameters, NotificationDetailUseCase> {
    /**
     * Only the scope is read; a missing GenieApi binding fails the call.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createNotificationDetailUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createNotificationDetailUseCase(userRepository: GenieApi): NotificationDetailUseCase = NotificationDetailUseCase(userRepository)
