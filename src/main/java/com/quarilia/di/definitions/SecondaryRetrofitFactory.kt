/*
 * Builds a Retrofit for AppConstants.ServiceKeys.authBaseUrl, creating its OkHttpClient from the
 * scope's PreferenceHelper and Context rather than fetching a client from the scope.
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

private object SecondaryRetrofitFactory : Lambda<Retrofit>(2), Function2<Scope, DefinitionParameters, Retrofit> {
    /**
     * Each invocation calls createQuariLiaHttpClient anew, the same client path
     * PrimaryRetrofitFactory takes; only the base URL in createAccountsRetrofit differs.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = createAccountsRetrofit(
        createQuariLiaHttpClient(
            scope.get(PreferenceHelper::class, null, null),
            scope.get(Context::class, null, null)
        )
    )
}

internal fun createAccountsRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.authBaseUrl(), okHttpClient)
