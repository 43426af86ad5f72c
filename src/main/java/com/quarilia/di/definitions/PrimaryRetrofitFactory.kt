/*
 * Builds a Retrofit for the base URL from AppConstants.ServiceKeys.mutualFundPortfolioBaseUrl,
 * first resolving PreferenceHelper and Context from the Koin scope to create its OkHttpClient.
 */
package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants

private object PrimaryRetrofitFactory : Lambda<Retrofit>(2), Function2<Scope, DefinitionParameters, Retrofit> {
    /**
     * The HTTP client is not taken from the scope. createQuariLiaHttpClient runs on every
     * invocation with PreferenceHelper and Context.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = createOrderRmsRetrofit(
        createQuariLiaHttpClient(
            scope.get(PreferenceHelper::class, null, null),
            scope.get(Context::class, null, null)
        )
    )
}

/**
 * The base URL comes from calling mutualFundPortfolioBaseUrl() each time this runs, and is handed
 * together with the client to createRetrofit.
 */
internal fun createOrderRmsRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.mutualFundPortfolioBaseUrl(), okHttpClient)
