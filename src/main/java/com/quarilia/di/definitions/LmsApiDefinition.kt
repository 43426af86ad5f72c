/*
 * Gives Koin an LmsApi by having Retrofit generate an implementation of that interface from a
 * Retrofit instance looked up under a named qualifier.
 */
package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.LmsApi
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LmsApiDefinition : Function2<Scope, DefinitionParameters, LmsApi> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): LmsApi {
        // Only the Retrofit registered under named(AppConstants.ServiceKeys.lmsService) satisfies
        // this lookup; an unqualified Retrofit does not, and its absence makes Koin throw here.
        return createLmsService(
            retrofit = scope
                .get(Retrofit::class, named(AppConstants.ServiceKeys.lmsService), null)
        )
    }
}

internal fun createLmsService(retrofit: Retrofit): LmsApi = retrofit.create(LmsApi::class.java)
