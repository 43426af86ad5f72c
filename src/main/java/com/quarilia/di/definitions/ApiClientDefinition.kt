/*
 * Assembles RestApiImp, exposed as RestApi, from ten network service interfaces plus the Android
 * Context, all taken from one Koin scope. invoke only gathers the dependencies, and provideRestApi
 * only forwards them to the RestApiImp constructor in the same order. Adding or removing a service
 * therefore means changing three places together: the list of get calls, the signature of
 * provideRestApi and the constructor call.
 */
package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.data.cloud.network.service.AuthService
import com.quarilia.data.cloud.network.service.LmsApi
import com.quarilia.data.cloud.network.service.MarketApi
import com.quarilia.data.cloud.network.service.QuariLiaApi
import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.data.cloud.network.service.MutualFundPortfolioService
import com.quarilia.data.cloud.network.service.NewsService
import com.quarilia.data.cloud.network.service.OroWealthService
import com.quarilia.data.cloud.network.service.OroWealthV2Service
import com.quarilia.data.cloud.network.service.PushNotificationService
import com.quarilia.data.cloud.network.service.RflService
import kotlin.jvm.internal.Lambda
import com.quarilia.data.cloud.network.service.RestApiImp

/**
 * Builds RestApi from eleven values taken from scope. The parameters argument is not read.
 */
internal object ApiClientDefinition : Lambda<RestApi>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RestApi> {
    /**
     * Each get passes no qualifier and no parameters, so the scope must hold an unqualified
     * definition for every one of the eleven types. The MarketApi here is the network service
     * type, not the repository MarketApi used elsewhere in this package.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RestApi {
        // Kotlin evaluates these arguments left to right, so the lookups run in this order, and
        // provideRestApi runs only if all eleven return. Arguments are positional:
        // OroWealthV2Service comes before OroWealthService, and Context comes last.
        return provideRestApi(
            scope.get(AuthService::class, null, null),
            scope.get(MarketApi::class, null, null),
            scope.get(QuariLiaApi::class, null, null),
            scope.get(MutualFundPortfolioService::class, null, null),
            scope.get(NewsService::class, null, null),
            scope.get(PushNotificationService::class, null, null),
            scope.get(OroWealthV2Service::class, null, null),
            scope.get(OroWealthService::class, null, null),
            scope.get(LmsApi::class, null, null),
            scope.get(RflService::class, null, null),
            scope.get(Context::class, null, null)
        )
    }
}

/**
 * provideRestApi holds no logic of its own: it passes each argument by position to RestApiImp. Its
 * parameter order must therefore match both the constructor and the order of the get calls in
 * invoke.
 */
internal fun provideRestApi(
    authService: AuthService,
    marketApi: MarketApi,
    quariLiaApi: QuariLiaApi,
    mutualFundPortfolioService: MutualFundPortfolioService,
    newsService: NewsService,
    pushNotificationService: PushNotificationService,
    oroWealthV2Service: OroWealthV2Service,
    oroWealthService: OroWealthService,
    lmsApi: LmsApi,
    rflService: RflService,
    context: Context
): RestApi = RestApiImp(
    authService, marketApi, quariLiaApi, mutualFundPortfolioService, newsService, pushNotificationService,
    oroWealthV2Service, oroWealthService, lmsApi, rflService, context
)
