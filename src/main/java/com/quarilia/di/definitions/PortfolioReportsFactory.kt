/*
 * Builds a ProfitLossReportViewModel from two Koin-resolved dependencies, one that fetches the
 * profit and loss report and one that downloads it. Each is looked up by its parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.reports.viewmodel.ProfitLossReportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PortfolioReportsFactory : (Scope, DefinitionParameters) -> ProfitLossReportViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProfitLossReportViewModel {
        return ProfitLossReportViewModel(
            profitLossReportUC = p1.get(),
            profitLossDownloadReportUC = p1.get(),
        )
    }
}
