package com.quarilia.di.koin.definitions

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Each run builds a new HTTP client from the preference helper and context.
 */
internal val AuthorizedRetrofitFactory: (Scope, DefinitionParameters) -> Retrofit = { scope, _ ->
    createMintApiRetrofit(
        okHttpClient = createAuthorizedHttpClient(
            preferenceHelper = scope.get(),
            context = scope.get()
        )
    )
}
