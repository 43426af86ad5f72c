/*
 * Koin definition that builds a StockDetailOverlayViewModel from three arguments, each resolved
 * from the scope by inferred type. The definition parameters are never read.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.StockDetailOverlayViewModel
import org.koin.core.scope.Scope

object StockDetailOverlayFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, StockDetailOverlayViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): StockDetailOverlayViewModel {
        return StockDetailOverlayViewModel(p1.get(),p1.get(),p1.get())
    }
}
