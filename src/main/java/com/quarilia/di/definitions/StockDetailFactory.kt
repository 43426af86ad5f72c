/*
 * Builds a StockDetailViewModel for Koin, resolving its nineteen constructor arguments from the
 * scope by inferred type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.details.StockDetailViewModel
import org.koin.core.scope.Scope

object StockDetailFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, StockDetailViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): StockDetailViewModel {
        // If any argument type has no Koin definition, get() throws and the whole build fails.
        return StockDetailViewModel(p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),
            p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),
            p1.get(),p1.get()
        )
    }
}
