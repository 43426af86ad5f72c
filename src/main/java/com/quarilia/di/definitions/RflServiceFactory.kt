package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.RflService
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** 🏭 [RflService] built on the [Retrofit] named by
 *  [AppConstants.ServiceKeys.rflRetrofitName]. 🔧
 */
val RflServiceFactory: (Scope, DefinitionParameters) -> RflService = { getKoin, _ ->
    createRflService(
        getKoin.get<Retrofit>(named(AppConstants.ServiceKeys.rflService))
    )
}

internal fun createRflService(retrofit: Retrofit): RflService = retrofit.create(RflService::class.java)
