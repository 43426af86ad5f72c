package com.quarilia.di.modules.definitions

import org.koin.core.definition.Definition
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.di.definitions.createHttpClient
import com.quarilia.di.definitions.createRetrofit

// The HTTP client is built from the preference helper and the context
internal val cmsRetrofitDefinition: Definition<Retrofit> = { createCmsRetrofit(createHttpClient(get(), get())) }

internal fun createCmsRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.lmsBaseUrl(), okHttpClient)
