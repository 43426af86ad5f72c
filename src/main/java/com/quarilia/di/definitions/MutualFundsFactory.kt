/*
 * Creates a MutualFundMarketViewModel, resolving its four constructor arguments from the given
 * Koin scope by the type of each parameter.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundMarketViewModel
import org.koin.core.scope.Scope

internal object MutualFundsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, MutualFundMarketViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): MutualFundMarketViewModel
    {
        // Every invoke call produces a new view model.
        return MutualFundMarketViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
