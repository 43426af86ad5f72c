/*
 * Produces a Retrofit for Koin: invoke resolves a PreferenceHelper and an Android Context, builds
 * an OkHttpClient from them with createSharedHttpClient, then createAlertRetrofit binds that
 * client to the push-notification base URL.
 */
package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.quarilia.presentation.view.utils.AppConstants

internal object DebugRetrofitFactory : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        val preferenceHelper = scope.get<PreferenceHelper>()
        val context = scope.get<Context>()
        // createSharedHttpClient runs on every call to invoke, so each resolution of this
        // definition builds its client again.
        val sharedHttpClient = createSharedHttpClient(preferenceHelper, context)
        return createAlertRetrofit(sharedHttpClient)
    }
}

internal fun createAlertRetrofit(okHttpClient: OkHttpClient): Retrofit = createRetrofit(AppConstants.ServiceKeys.pushNotificationBaseUrl(), okHttpClient)
