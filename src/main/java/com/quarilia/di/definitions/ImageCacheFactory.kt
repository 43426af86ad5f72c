/*
 * Registers OroCheckoutUseCase as a Koin factory, built inline from the resolved
 * AnalyticsRepository.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import org.koin.dsl.module

internal val imageCacheModule = module {
    factory<OroCheckoutUseCase> {
        OroCheckoutUseCase(get<AnalyticsRepository>())
    }
}
