package com.quarilia.app.main.di

import com.quarilia.di.definitions.ApiClientDefinition
import com.quarilia.di.definitions.MarketApiFactory
import com.quarilia.di.definitions.RetrofitClientProvider
import com.quarilia.di.definitions.ServiceModule
import com.quarilia.mapping.ResponseMapper
import org.koin.core.module.Module

/**
 * ServiceModule (a Retrofit per base URL, the services on them, the repositories and most use
 * cases), then what it leaves out: RestApi (RestApiImp over those services), the
 * ResponseMapper every repository maps with, the repository MarketApi, and one unqualified
 * Retrofit. The other definitions of these types stay unused (QuariLiaApiFactory,
 * OroWealthServiceFactory, RflServiceFactory, NetworkServiceFactory, SyncServiceFactory,
 * MutualFundRepositoryDefinition, MutualFundPortfolioServiceDefinition, LmsApiDefinition, the
 * other Retrofit factories, ...): Koin takes each type once.
 */
internal fun Module.networkDefinitions() {
    ServiceModule(this)
    single(definition = ApiClientDefinition)
    single { ResponseMapper() }
    factory(definition = MarketApiFactory)
    single(definition = RetrofitClientProvider)
}
