package com.quarilia.di.definitions

import com.quarilia.presentation.view.search.viewmodel.SearchIndicesViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal object SearchResultFactory : Function2<Scope, p.b.c.j.a, SearchIndicesViewModel>
{
    override fun invoke(p1: Scope, p2: p.b.c.j.a): SearchIndicesViewModel
    {
        // Both arguments are resolved by type; if they share a type, they receive the same
        // definition.
        return SearchIndicesViewModel(
            p1.get(),
            p1.get(),
        )
    }
}
