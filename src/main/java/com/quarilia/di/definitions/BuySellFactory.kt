/*
 * Koin definition that builds a BuySellStockViewModel from eight arguments, each resolved from the
 * scope by the parameter type at its position.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.buysell.BuySellStockViewModel
import org.koin.core.scope.Scope

object BuySellFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BuySellStockViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): BuySellStockViewModel {
        // The definition parameters are unused.
        return BuySellStockViewModel(p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get())
    }
}
