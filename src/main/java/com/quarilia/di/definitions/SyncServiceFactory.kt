package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.AuthService
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** 🏭 [AuthService] built on the [Retrofit] named by
 *  [AppConstants.ServiceKeys.authRetrofitName]. 🔧
 */
val SyncServiceFactory: (Scope, DefinitionParameters) -> AuthService = { getKoin, _ ->
    createNetworkService(
        getKoin.get<Retrofit>(named(AppConstants.ServiceKeys.ssoClient))
    )
}

internal fun createNetworkService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)
