package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.details.charts.StockChartsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds StockChartsViewModel from the financial and IBES data use cases, both resolved from the
 * scope.
 */
object StockChartFactory : (Scope, DefinitionParameters) -> StockChartsViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StockChartsViewModel {
        return StockChartsViewModel(
            stockFinancialUseCase = p1.get(),
            stockIBESDataDetailsUseCase = p1.get(),
        )
    }
}
