package com.quarilia.di.definitions

import android.content.Context
import com.quarilia.data.cloud.network.service.AuthService
import com.quarilia.data.cloud.network.service.LmsApi
import com.quarilia.data.cloud.network.service.MarketApi
import com.quarilia.data.cloud.network.service.QuariLiaApi
import com.quarilia.data.cloud.network.service.QuariLiaApi2
import com.quarilia.data.cloud.network.service.MutualFundPortfolioService
import com.quarilia.data.cloud.network.service.NewsService
import com.quarilia.data.cloud.network.service.OroWealthService
import com.quarilia.data.cloud.network.service.OroWealthService2
import com.quarilia.data.cloud.network.service.PushNotificationService
import com.quarilia.data.cloud.network.service.RflService
import kotlin.jvm.internal.Lambda
import com.quarilia.data.cloud.network.service.RestApiImp

/**
 * Builds QuariLiaApi2 from eleven values taken from scope. The parameters argument is not read.
 */
internal object ApiClientDefinition : Lambda<QuariLiaApi2>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, QuariLiaApi2> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): QuariLiaApi2 {
        // Kotlin evaluates these arguments left to right, so the lookups run in this order, and
        // provideQuariLiaApi2 runs only if all eleven return. Arguments are positional:
        // OroWealthService2 comes before OroWealthService, and Context comes last.
        return provideQuariLiaApi2(
            scope.get(AuthService::class, null, null),
            scope.get(MarketApi::class, null, null),
            scope.get(QuariLiaApi::class, null, null),
            scope.get(MutualFundPortfolioService::class, null, null),
            scope.get(NewsService::class, null, null),
            scope.get(PushNotificationService::class, null, null),
            scope.get(OroWealthService2::class, null, null),
            scope.get(OroWealthService::class, null, null),
            scope.get(LmsApi::class, null, null),
            scope.get(RflService::class, null, null),
            scope.get(Context::class, null, null)
        )
    }
}

internal fun provideQuariLiaApi2(
    authService: AuthService,
    marketApi: MarketApi,
    quariLiaApi: QuariLiaApi,
    mutualFundPortfolioService: MutualFundPortfolioService,
    newsService: NewsService,
    pushNotificationService: PushNotificationService,
    oroWealthService2: OroWealthService2,
    oroWealthService: OroWealthService,
    lmsApi: LmsApi,
    rflService: RflService,
    context: Context
): QuariLiaApi2 = RestApiImp(
    authService, marketApi, quariLiaApi, mutualFundPortfolioService, newsService, pushNotificationService,
    oroWealthService2, oroWealthService, lmsApi, rflService, context
)
