/*
 * Creates a PriroViaHoldingsViewModel whose four constructor arguments all come from Koin lookups
 * on the scope it receives.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.geniecollections.bulkexecute.PriroViaHoldingsViewModel
import org.koin.core.scope.Scope

internal object GenieCollectionsDetailFactory :
        Function2<Scope, org.koin.core.parameter.DefinitionParameters, PriroViaHoldingsViewModel>
{
    /**
     * Kotlin resolves these arguments left to right, in constructor parameter order.
     */
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): PriroViaHoldingsViewModel
    {
        return PriroViaHoldingsViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
