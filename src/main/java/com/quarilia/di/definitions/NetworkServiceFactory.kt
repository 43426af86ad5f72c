/*
 * Produces an OroWealthService by asking the Koin scope for the Retrofit registered under the name
 * in AppConstants.ServiceKeys.oroM2mService and letting Retrofit implement the interface.
 */
package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.OroWealthService
import com.quarilia.presentation.view.utils.AppConstants
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private object NetworkServiceFactory : Lambda<OroWealthService>(2), Function2<Scope, DefinitionParameters, OroWealthService> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = createOroM2MService(
        scope.get(
            Retrofit::class,
            named(AppConstants.ServiceKeys.oroM2mService),
            null
        )
    )
}

/**
 * Retrofit.create returns a proxy whose interface methods become HTTP calls made through that
 * Retrofit's base URL and client.
 */
internal fun createOroM2MService(retrofit: Retrofit): OroWealthService = retrofit.create(OroWealthService::class.java)
