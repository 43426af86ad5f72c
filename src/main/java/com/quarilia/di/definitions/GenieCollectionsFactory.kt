/*
 * Builds a BulkOrderViewModel from ten dependencies fetched out of the supplied Koin scope, with
 * one get call per constructor parameter.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.geniecollections.bulkexecute.BulkOrderViewModel
import org.koin.core.scope.Scope

/**
 * The object keeps no state, and its Function2 shape takes the scope first and the definition
 * parameters second.
 */
internal object GenieCollectionsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BulkOrderViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): BulkOrderViewModel
    {
        return BulkOrderViewModel(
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
