/*
 * Exposes MarketApi to Koin as a Retrofit service created from a Retrofit instance selected by
 * name rather than by type alone.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.data.cloud.network.service.MarketApi
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

// Uses the Retrofit instance registered under the service's named qualifier
internal val marketApiDefinition: Definition<MarketApi> = { createFundamentalDataService(get(named(AppConstants.ServiceKeys.fundamental))) }

/**
 * Retrofit.create returns a runtime proxy of the MarketApi interface whose calls use the base URL
 * and client of the Retrofit passed in.
 */
internal fun createFundamentalDataService(retrofit: Retrofit): MarketApi = retrofit.create(MarketApi::class.java)
