/*
 * Gives Koin a recipe for PaymentStatusUseCase that injects the AnalyticsRepository from the
 * graph.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.mf.PaymentStatusUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.AnalyticsRepository

/**
 * get() resolves AnalyticsRepository, inferred from the parameter of providePaymentStatusUseCase.
 */
internal val paymentStatusUseCaseDefinition: Definition<PaymentStatusUseCase> = { providePaymentStatusUseCase(get()) }

internal fun providePaymentStatusUseCase(oroRepository: AnalyticsRepository): PaymentStatusUseCase = PaymentStatusUseCase(oroRepository)
