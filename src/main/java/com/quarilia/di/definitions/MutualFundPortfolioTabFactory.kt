package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MfTickerItemsUseCase
import com.quarilia.domain.usecase.mf.MfTopStocksUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerDetailUseCase
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.PortfolioViewModel
import kotlin.jvm.internal.Lambda

internal object MutualFundPortfolioTabFactory : Lambda<PortfolioViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PortfolioViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): PortfolioViewModel {
        // Arguments are positional: ticker detail, then ticker items, then top stocks, in the
        // order PortfolioViewModel's constructor declares its parameters.
        return PortfolioViewModel(p1.get(MutualFundTickerDetailUseCase::class, null, null),p1.get(MfTickerItemsUseCase::class, null, null),p1.get(MfTopStocksUseCase::class, null, null))
    }
}
