/*
 * Produces the authorized Retrofit in two steps. First it builds an OkHttpClient from a
 * PreferenceHelper and a Context taken from the Koin scope, using createHttpClient. Then it wraps
 * that client in a Retrofit aimed at the coreV2 base URL.
 */
package com.quarilia.di.koin.definitions

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.PreferenceHelper
import android.content.Context
import com.quarilia.di.definitions.createHttpClient
import com.quarilia.di.definitions.createRetrofit

/**
 * Each run of this lambda builds a fresh OkHttpClient, because the client is created here rather
 * than resolved from the scope.
 */
internal val AuthorizedRetrofitFactory: (Scope, DefinitionParameters) -> Retrofit = { scope, _ ->
    createMintApiRetrofit(
        okHttpClient = createAuthorizedHttpClient(
            preferenceHelper = scope.get(),
            context = scope.get()
        )
    )
}

/**
 * The base URL is read from AppConstants.ServiceKeys.coreV2BaseUrl() each time this is called.
 */
internal fun createMintApiRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.coreV2BaseUrl(), okHttpClient)
internal fun createAuthorizedHttpClient(preferenceHelper: PreferenceHelper, context: Context): OkHttpClient =
    createHttpClient(preferenceHelper, context)
