package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.QuariLiaApi
import com.quarilia.presentation.view.utils.AppConstants
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private object QuariLiaApiFactory : Lambda<QuariLiaApi>(2), Function2<Scope, DefinitionParameters, QuariLiaApi> {
    /**
     * Needs the Retrofit registered under the apiRetrofit name. Pointing this at another name
     * would bind QuariLiaApi to whatever Retrofit that name holds.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = createQuariLiaApi(
        scope.get(
            Retrofit::class,
            named(AppConstants.ServiceKeys.mintClient),
            null
        )
    )
}

internal fun createQuariLiaApi(retrofit: Retrofit): QuariLiaApi = retrofit.create(QuariLiaApi::class.java)
