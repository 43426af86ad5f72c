/*
 * Gives Koin a builder for TopStocksViewModel that pulls one GetMarketsDataViewAllUseCase from the
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetMarketsDataViewAllUseCase
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.TopStocksViewModel
import kotlin.jvm.internal.Lambda

internal object ViewAllStocksListFactory : Lambda<TopStocksViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TopStocksViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): TopStocksViewModel {
        // GetMarketsDataViewAllUseCase is a different class from the MarketsDataViewAllUseCase
        // that ViewAllStocksPresenterFactory resolves. p2 is not read.
        return TopStocksViewModel(p1.get(GetMarketsDataViewAllUseCase::class, null, null))

    }
}
