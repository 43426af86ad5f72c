package com.quarilia.di.modules.definitions

import com.quarilia.oro.requests.StoreDataUseCase
import org.koin.core.definition.Definition

/**
 * The single get() dependency is resolved from the Koin scope
 */
internal val storeDataUseCaseDefinition: Definition<StoreDataUseCase> = { provideStoreDataUseCase(get()) }
