/*
 * Registers StoreDataUseCase with Koin, constructed over the resolved AnalyticsRepository.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.oro.requests.StoreDataUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.AnalyticsRepository

/**
 * AnalyticsRepository is resolved by type only.
 */
internal val storeDataUseCaseDefinition: Definition<StoreDataUseCase> = { provideStoreDataUseCase(get()) }

internal fun provideStoreDataUseCase(oroRepository: AnalyticsRepository): StoreDataUseCase = StoreDataUseCase(oroRepository)
