package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddToMultipleDynamicWatchlistsUseCase
import com.quarilia.domain.usecase.ConstituentsUseCase
import com.quarilia.domain.usecase.ContributorsUseCase
import com.quarilia.domain.usecase.GetLineChartUseCase
import com.quarilia.domain.usecase.MarketListUseCase
import com.quarilia.domain.usecase.NewWatchlistsUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.presentation.view.dashboard.market.indices.IndicesDetailViewModel
import kotlin.jvm.internal.Lambda

internal object IndicesStateFactory : Lambda<IndicesDetailViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IndicesDetailViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): IndicesDetailViewModel {
        // There are seven positional arguments: watchlists, the multi-watchlist add, contributors
        // and constituents first, then live price, market list and line chart. This follows
        // IndicesDetailViewModel's constructor order. p2 is not read.
        return IndicesDetailViewModel(
            p1.get(NewWatchlistsUseCase::class, null, null), p1.get(AddToMultipleDynamicWatchlistsUseCase::class, null, null), p1.get(ContributorsUseCase::class, null, null),
           p1.get(ConstituentsUseCase::class, null, null),p1.get(StockLivePriceUseCase2::class, null, null), p1.get(MarketListUseCase::class, null, null), p1.get(GetLineChartUseCase::class, null, null)
        )
    }
}
