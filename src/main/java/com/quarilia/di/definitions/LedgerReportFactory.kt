/*
 * Creates a LedgerReportViewModel for Koin using two dependencies resolved from the calling scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.reports.viewmodel.LedgerReportViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object LedgerReportFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, LedgerReportViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): LedgerReportViewModel {
        // Both lookups take their types from the constructor parameters they fill.
        return LedgerReportViewModel(p1.get(), p1.get())
    }
}
