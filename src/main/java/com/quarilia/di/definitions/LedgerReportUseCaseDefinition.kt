/*
 * Produces a LedgerReportUseCase from the same unqualified GenieApi binding that LedgerPageUseCase
 * uses, with createLedgerReportUseCase doing only construction.
 */
package com.quarilia.di.definitions

import com.quarilia.report.usecase.LedgerReportUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LedgerReportUseCaseDefinition : Function2<Scope, DefinitionParameters, LedgerReportUseCase> {
    /**
     * Its parameters argument is unused; the result depends only on the scope's GenieApi.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): LedgerReportUseCase {
        return createLedgerReportUseCase(
            scope
                .get(GenieApi::class, null, null)
        )
    }
}

internal fun createLedgerReportUseCase(userRepository: GenieApi): LedgerReportUseCase = LedgerReportUseCase(userRepository)
