/*
 * Builds a TransactionReportViewModel from two Koin-resolved dependencies, one that fetches the
 * transaction report and one that downloads it. Each is looked up by the type of its parameter.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.reports.viewmodel.TransactionReportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PortfolioReportFactory : (Scope, DefinitionParameters) -> TransactionReportViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TransactionReportViewModel {
        return TransactionReportViewModel(
            transactionReportUC = p1.get(),
            transactionDownloadReportUC = p1.get(),
        )
    }
}
