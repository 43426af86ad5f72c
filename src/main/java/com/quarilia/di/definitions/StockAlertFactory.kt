/*
 * Builds a StockAlertViewModel whose two constructor arguments both come from Koin lookups on the
 * supplied scope, matched by parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.alert.StockAlertViewModel
import org.koin.core.scope.Scope

internal object StockAlertFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, StockAlertViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): StockAlertViewModel
    {
        return StockAlertViewModel(
            p1.get(),
            p1.get(),
        )
    }
}
