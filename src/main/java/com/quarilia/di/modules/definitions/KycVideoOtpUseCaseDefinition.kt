/*
 * Registers KycVideoOtpUseCase with Koin, constructed from the AnalyticsRepository in the graph.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.oro.requests.KycVideoOtpUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.AnalyticsRepository

/**
 * get() takes its type, AnalyticsRepository, from the provider's parameter.
 */
internal val kycVideoOtpUseCaseDefinition: Definition<KycVideoOtpUseCase> = { provideKycVideoOtpUseCase(get()) }

internal fun provideKycVideoOtpUseCase(oroRepository: AnalyticsRepository): KycVideoOtpUseCase = KycVideoOtpUseCase(oroRepository)
