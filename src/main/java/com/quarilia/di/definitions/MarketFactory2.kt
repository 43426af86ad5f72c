package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.StockDetailOverlayViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

object MarketFactory2 : Function2<Scope, p.b.c.j.a, StockDetailOverlayViewModel> {
    override fun invoke(p1: Scope, p2: p.b.c.j.a): StockDetailOverlayViewModel {
        // Three scope lookups; all must be registered before this overlay model is requested.
        return StockDetailOverlayViewModel(p1.get(),p1.get(),p1.get())
    }
}
