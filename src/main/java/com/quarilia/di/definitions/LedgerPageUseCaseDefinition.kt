/*
 * Wires LedgerPageUseCase to the unqualified GenieApi: invoke fetches it from the scope and
 * createLedgerPageUseCase constructs the use case.
 */
package com.quarilia.di.definitions

import com.quarilia.report.usecase.LedgerPageUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LedgerPageUseCaseDefinition : Function2<Scope, DefinitionParameters, LedgerPageUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): LedgerPageUseCase {
        // Koin throws at this lookup when GenieApi is not registered without a qualifier.
        return createLedgerPageUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createLedgerPageUseCase(userRepository: GenieApi): LedgerPageUseCase = LedgerPageUseCase(userRepository)
