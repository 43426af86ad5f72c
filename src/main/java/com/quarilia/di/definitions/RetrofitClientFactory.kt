package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants

/** 🏭 [Retrofit] from [createFundamentalRetrofit] over the client
 *  built by [createQuariLiaHttpClient]. 🔧
 */
val RetrofitClientFactory: (Scope, DefinitionParameters) -> Retrofit = { getKoin, _ ->
    createFundamentalRetrofit(
        createQuariLiaHttpClient(
            getKoin.get<PreferenceHelper>(),
            getKoin.get<Context>()
        )
    )
}

internal fun createFundamentalRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.marketBaseUrl(), okHttpClient)
