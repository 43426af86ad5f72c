/*
 * Registers FolioWiseBatchUseCase as a Koin factory that builds a new instance on each lookup from
 * the resolved AnalyticsRepository binding.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.oro.requests.FolioWiseBatchUseCase
import org.koin.dsl.module

internal val tokenStoreModule = module {
    factory<FolioWiseBatchUseCase> {
        createFolioWiseBatchUseCase(get<AnalyticsRepository>())
    }
}

internal fun createFolioWiseBatchUseCase(oroRepository: AnalyticsRepository): FolioWiseBatchUseCase = FolioWiseBatchUseCase(oroRepository)
