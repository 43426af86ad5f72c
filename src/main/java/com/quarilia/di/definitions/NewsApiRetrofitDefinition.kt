/*
 * Produces the Retrofit for news calls: invoke builds a client via createHttpClient from a
 * scope-resolved PreferenceHelper and Context, and createNewsApiRetrofit pairs it with the news
 * base URL through createRetrofit.
 */
package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants

internal object NewsApiRetrofitDefinition : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): Retrofit {
        // The client is made inside this call rather than resolved from Koin, so each invoke calls
        // createHttpClient again.
        return createNewsApiRetrofit(
            client = createHttpClient(
                preferenceHelper = scope
                    .get(PreferenceHelper::class, null, null),
                context = scope
                    .get(Context::class, null, null)
            )
        )
    }
}

internal fun createNewsApiRetrofit(client: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.newsBaseUrl(), client)
