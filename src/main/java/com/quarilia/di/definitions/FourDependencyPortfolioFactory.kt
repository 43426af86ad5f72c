/*
 * Resolves the four use cases a PortfolioSummaryViewModel takes from a Koin scope and builds the
 * view model with them; nothing is cached here, so each call yields a new instance.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.BubbleChartUseCase
import com.quarilia.domain.usecase.GetPortfolioByIdUseCase
import com.quarilia.domain.usecase.PortfolioMutualFundPerformanceUseCase
import com.quarilia.domain.usecase.PortfolioStockPerformanceUseCase
import com.quarilia.presentation.view.portfolio.statusmap.PortfolioSummaryViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [PortfolioSummaryViewModel] from the dependencies held by the given scope.
 */
internal object FourDependencyPortfolioFactory : Lambda<PortfolioSummaryViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PortfolioSummaryViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): PortfolioSummaryViewModel {
    // Each get passes a null qualifier and null parameters, so the unqualified definition of each
    // class is used; the cast raises ClassCastException if the scope hands back another type.
    return PortfolioSummaryViewModel(receiver.get(BubbleChartUseCase::class, null, null) as BubbleChartUseCase, receiver.get(PortfolioStockPerformanceUseCase::class, null, null) as PortfolioStockPerformanceUseCase, receiver.get(GetPortfolioByIdUseCase::class, null, null) as GetPortfolioByIdUseCase, receiver.get(PortfolioMutualFundPerformanceUseCase::class, null, null) as PortfolioMutualFundPerformanceUseCase)
    }
}
