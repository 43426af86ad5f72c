/*
 * Creates a MarketViewModel, resolving all thirteen constructor arguments from the given Koin
 * scope by parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.actions.MarketViewModel
import org.koin.core.scope.Scope

internal object MarketFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, MarketViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): MarketViewModel
    {
        // Each invoke builds a new view model, and whether the dependencies are shared depends on
        // how they are defined.
        return MarketViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
