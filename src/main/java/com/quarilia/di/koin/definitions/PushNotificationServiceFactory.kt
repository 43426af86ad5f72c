/*
 * Creates the PushNotificationService from the Retrofit registered under the firebaseService
 * qualifier, not from the default Retrofit.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.data.cloud.network.service.PushNotificationService
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val PushNotificationServiceFactory: (Scope, DefinitionParameters) -> PushNotificationService = { scope, _ ->
    createPushNotificationService(
        retrofit = scope.get(named(AppConstants.ServiceKeys.firebaseService))
    )
}

/**
 * Retrofit returns a dynamic proxy that implements the interface's annotated endpoints against
 * this Retrofit's base URL and client.
 */
internal fun createPushNotificationService(retrofit: Retrofit): PushNotificationService = retrofit.create(PushNotificationService::class.java)
