/*
 * Koin definition that builds a ValuePercentViewModel from three arguments resolved from the scope
 * by inferred type. The passed definition parameters go unused.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts.ValuePercentViewModel
import org.koin.core.scope.Scope

object PortfolioAlertsPresenterFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ValuePercentViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): ValuePercentViewModel {
        return ValuePercentViewModel(p1.get(),p1.get(),p1.get())
    }
}
