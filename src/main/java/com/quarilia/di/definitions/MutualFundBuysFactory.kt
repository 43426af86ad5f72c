/*
 * Builds a MutualFundBuyViewModel from seventeen dependencies pulled out of the given Koin scope,
 * each typed by its constructor slot.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.mutualfunds.buys.MutualFundBuyViewModel
import org.koin.core.scope.Scope

internal object MutualFundBuysFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, MutualFundBuyViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): MutualFundBuyViewModel
    {
        // Kotlin evaluates these arguments in order, so a missing definition for an earlier type
        // throws before later ones are looked up.
        return MutualFundBuyViewModel(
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
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
