/*
 * Creates a MutualFundsDetailViewModel from a single dependency fetched out of the Koin scope; the
 * object itself holds no state.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailViewModel
import org.koin.core.scope.Scope

internal object MutualFundDetailsFactory :
        Function2<Scope, org.koin.core.parameter.DefinitionParameters, MutualFundsDetailViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): MutualFundsDetailViewModel
    {
        return MutualFundsDetailViewModel(
            p1.get(),
        )
    }
}
