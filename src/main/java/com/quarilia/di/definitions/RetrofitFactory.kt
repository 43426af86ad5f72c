/*
 * Provides an unqualified Retrofit through a Koin factory. Each resolution runs
 * createPartnerHttpClient again with PreferenceHelper and Context, then passes that client to
 * createInstantMfRetrofit.
 */
package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.dsl.module
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants

internal val instantMfRetrofitModule = module {
    factory<Retrofit> {
        createInstantMfRetrofit(
            createPartnerHttpClient(
                preferenceHelper = get<PreferenceHelper>(),
                application = get<Context>()
            )
        )
    }
}

/**
 * The base URL function runs on every call instead of being fixed when the module loads.
 */
internal fun createInstantMfRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.oroWealthV2BaseUrl(), okHttpClient)
internal fun createPartnerHttpClient(preferenceHelper: PreferenceHelper, application: Context): OkHttpClient =
    createHttpClient(preferenceHelper, application)
