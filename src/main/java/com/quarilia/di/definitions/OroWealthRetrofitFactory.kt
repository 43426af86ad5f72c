/*
 * Produces the Retrofit for the OroWealth base URL: invoke resolves a PreferenceHelper and a
 * Context, builds an OkHttpClient with createSharedHttpClient, then createOroWealthRetrofit binds
 * it to AppConstants.ServiceKeys.oroWealthBaseUrl().
 */
package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants

internal object OroWealthRetrofitFactory : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        val preferenceHelper = scope.get<PreferenceHelper>()
        val context = scope.get<Context>()
        // Both lookups above must succeed before the client is built, and createSharedHttpClient
        // runs again on every invoke.
        val sharedHttpClient = createSharedHttpClient(preferenceHelper, context)

        return createOroWealthRetrofit(sharedHttpClient)
    }
}

internal fun createOroWealthRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.oroWealthBaseUrl(), okHttpClient)
