package com.quarilia.di.modules.definitions

import org.koin.core.definition.Definition
import retrofit2.Retrofit

// The HTTP client is built from the preference helper and the context
internal val cmsRetrofitDefinition: Definition<Retrofit> = { createCmsRetrofit(createHttpClient(get(), get())) }
