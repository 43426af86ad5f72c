/*
 * Creates a SearchIndicesViewModel from two dependencies resolved by type from the given Koin
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.search.viewmodel.SearchIndicesViewModel
import org.koin.core.scope.Scope

internal object SearchResultFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SearchIndicesViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SearchIndicesViewModel
    {
        // Both lookups run on each invoke call.
        return SearchIndicesViewModel(
            p1.get(),
            p1.get(),
        )
    }
}
