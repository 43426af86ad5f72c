package com.quarilia.di.definitions

import com.quarilia.sellstock.SellStockViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

object TradeFormFactory : Function2<Scope, p.b.c.j.a, SellStockViewModel> {
    override fun invoke(p1: Scope, p2: p.b.c.j.a): SellStockViewModel {
        // Builds SellStockViewModel; all eight constructor arguments come from the Koin scope.
        return SellStockViewModel(p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get())
    }
}
