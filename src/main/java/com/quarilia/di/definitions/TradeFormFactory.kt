/*
 * Koin definition that builds a SellStockViewModel from eight arguments, each resolved from the
 * scope by the type at its position.
 */
package com.quarilia.di.definitions

import com.quarilia.sellstock.SellStockViewModel
import org.koin.core.scope.Scope

object TradeFormFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SellStockViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SellStockViewModel {
        return SellStockViewModel(p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get())
    }
}
