/*
 * Koin definition that builds a new HighLowViewModel from its no-argument constructor, so neither
 * the scope nor the parameters are used.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts.HighLowViewModel
import org.koin.core.scope.Scope

object PortfolioAlertsViewFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, HighLowViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): HighLowViewModel {
        return HighLowViewModel()
    }
}
