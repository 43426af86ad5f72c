/*
 * Koin definition that builds a ViewAllIndicesViewModel from two arguments resolved from the scope
 * by inferred type. The passed parameters go unused.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.indices.viewAllIndices.ViewAllIndicesViewModel
import org.koin.core.scope.Scope

object ViewAllIndicesFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ViewAllIndicesViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): ViewAllIndicesViewModel {
        return ViewAllIndicesViewModel(p1.get(), p1.get())
    }
}
