package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.dsl.module
import retrofit2.Retrofit

internal val instantMfRetrofitModule = module {
    // Unqualified and factory-scoped, so every resolution builds a new HTTP client and Retrofit.
    factory<Retrofit> {
        createInstantMfRetrofit(
            createPartnerHttpClient(
                preferenceHelper = get<PreferenceHelper>(),
                application = get<Context>()
            )
        )
    }
}
