package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetMarketsDataViewAllUseCase
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.TopStocksViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ViewAllStocksListFactory : Lambda<TopStocksViewModel>(2),
    Function2<p.b.c.m.a, p.b.c.j.a, TopStocksViewModel> {
    /**
     * Each call returns a fresh TopStocksViewModel holding one looked-up use case. p2 goes unused.
     */
    override fun invoke(p1: p.b.c.m.a, p2: p.b.c.j.a): TopStocksViewModel {
        return TopStocksViewModel(p1.e(GetMarketsDataViewAllUseCase::class, null, null))

    }
}
