package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetMarketDataUseCase
import com.quarilia.domain.usecase.IndicesUseCase
import com.quarilia.presentation.view.dashboard.market.indices.IndicesViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object IndicesFactory : Lambda<IndicesViewModel>(2),
    Function2<p.b.c.m.a, p.b.c.j.a, IndicesViewModel> {
    override fun invoke(p1: p.b.c.m.a, p2: p.b.c.j.a): IndicesViewModel {
        // IndicesUseCase goes first and GetMarketDataUseCase second, following IndicesViewModel's
        // parameter order. p2 is not read.
        return IndicesViewModel(
            p1.e(IndicesUseCase::class, null, null), p1.e(GetMarketDataUseCase::class, null, null)
        )
    }
}
