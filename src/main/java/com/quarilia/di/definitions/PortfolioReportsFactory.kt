package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.reports.viewmodel.ProfitLossReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ProfitLossReportViewModel. Both profit-loss use cases are resolved from p1 by type, and
 * p2 is unused.
 */
object PortfolioReportsFactory : (Scope, ParametersHolder) -> ProfitLossReportViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfitLossReportViewModel {
        return ProfitLossReportViewModel(
            portfolioProfitLossUseCase = p1.get(),
            portfolioProfitLossSummaryUseCase = p1.get(),
        )
    }
}
