/*
 * Produces a GetBankMandatesAltUseCase for Koin, taking its sole constructor argument from the
 * unqualified AnalyticsRepository binding.
 */
package com.quarilia.di.definitions

import com.quarilia.oro.requests.GetBankMandatesAltUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBankMandatesAltUseCaseDefinition : Function2<Scope, DefinitionParameters, GetBankMandatesAltUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): GetBankMandatesAltUseCase {
        // Koin's get raises an error here if no unqualified AnalyticsRepository can be resolved,
        // so construction never starts.
        return createGetBankMandatesAltUseCase(
            scope
                .get(AnalyticsRepository::class, null, null)
        )
    }
}

internal fun createGetBankMandatesAltUseCase(oroRepository: AnalyticsRepository): GetBankMandatesAltUseCase = GetBankMandatesAltUseCase(oroRepository)
