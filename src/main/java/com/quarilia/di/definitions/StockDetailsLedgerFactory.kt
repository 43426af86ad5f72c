/*
 * Creates a KeyMetricRatioViewModel for Koin, resolving its one constructor dependency from the
 * calling scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.details.keymetrics.KeyMetricRatioViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object StockDetailsLedgerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KeyMetricRatioViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): KeyMetricRatioViewModel {
        // The type requested from the scope is inferred from that parameter.
        return KeyMetricRatioViewModel(p1.get())
    }
}
