/*
 * Tells Koin how to build CancelSipOrdersUseCase from the MutualFundRepository held in the
 * container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.CancelSipOrdersUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.MutualFundRepository

/**
 * get() takes its target type, MutualFundRepository, from the parameter of the provider function.
 */
internal val cancelSipOrdersUseCaseDefinition: Definition<CancelSipOrdersUseCase> = { provideCancelSipOrdersUseCase(get()) }

internal fun provideCancelSipOrdersUseCase(mutualFundRepo: MutualFundRepository): CancelSipOrdersUseCase = CancelSipOrdersUseCase(mutualFundRepo)
