/*
 * Builds the core Retrofit instance for the base URL from AppConstants.ServiceKeys.coreBaseUrl,
 * using an OkHttpClient made from the PreferenceHelper and Context resolved from the Koin scope.
 */
package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.quarilia.presentation.view.utils.AppConstants

/**
 * The HTTP client is created inside this lambda rather than resolved from the scope, so each run
 * builds a new client, and params is unused.
 */
internal val RetrofitClientProvider = { scope: Scope, params: DefinitionParameters ->
    createCoreRetrofit(
        okHttpClient = createHttpClient(
            preferenceHelper = scope.get<PreferenceHelper>(),
            context = scope.get<Context>()
        )
    )
}

internal fun createCoreRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.coreBaseUrl(), okHttpClient)
