/*
 * Supplies SendOtpUseCase to Koin, constructed from the unqualified AnalyticsRepository looked up
 * in the scope each time invoke runs.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.auth.SendOtpUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendOtpUseCaseDefinition : Function2<Scope, DefinitionParameters, SendOtpUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): SendOtpUseCase {
        // Koin throws here when no unqualified AnalyticsRepository can be found.
        return createSendOtpUseCase(
            scope
                .get(AnalyticsRepository::class, null, null)
        )
    }
}

internal fun createSendOtpUseCase(oroRepository: AnalyticsRepository): SendOtpUseCase = SendOtpUseCase(oroRepository)
