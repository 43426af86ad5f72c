package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.actions.MarketViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal object MarketFactory : Function2<Scope, p.b.c.j.a, MarketViewModel>
{
    override fun invoke(p1: Scope, p2: p.b.c.j.a): MarketViewModel
    {
        // All thirteen lookups run before construction; if any of them throws, no MarketViewModel
        // is created.
        return MarketViewModel(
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
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
