/*
 * Builds the OroWealthService implementation by resolving the Retrofit registered under
 * named(AppConstants.ServiceKeys.oroWealthService) and asking Retrofit to create the interface
 * from it.
 */
package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.OroWealthService
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object OroWealthServiceFactory : Function2<Scope, DefinitionParameters, OroWealthService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OroWealthService {
        // Without this qualifier Koin would look up an unnamed Retrofit definition instead of the
        // one registered under this name.
        val oroRetrofit = scope.get<Retrofit>(
            qualifier = named(AppConstants.ServiceKeys.oroWealthService)
        )
        return createOroService(oroRetrofit)
    }
}

internal fun createOroService(retrofit: Retrofit): OroWealthService = retrofit.create(OroWealthService::class.java)
