package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private object SecondaryRetrofitFactory : Lambda<Retrofit>(2), Function2<Scope, DefinitionParameters, Retrofit> {
    /**
     * Like PrimaryRetrofitFactory, this yields Retrofit, so the two must be registered under
     * distinct qualifiers to coexist.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = createAccountsRetrofit(
        createQuariLiaHttpClient(
            scope.get(PreferenceHelper::class, null, null),
            scope.get(Context::class, null, null)
        )
    )
}
