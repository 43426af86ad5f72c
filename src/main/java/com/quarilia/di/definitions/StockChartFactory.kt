package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.details.charts.StockDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds StockDetailsViewModel from the financial and IBES data use cases, both resolved from the
 * scope.
 */
object StockChartFactory : (Scope, DefinitionParameters) -> StockDetailsViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StockDetailsViewModel {
        return StockDetailsViewModel(
            stockFinancialUC = p1.get(),
            stockIbesData = p1.get(),
        )
    }
}
