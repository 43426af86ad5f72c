/*
 * Supplies Koin with a function that builds a PricePercentageViewModel with its no-argument
 * constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.alert.PricePercentageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object StocksAlertDefinition : Function2<Scope, DefinitionParameters, PricePercentageViewModel> {
    /**
     * Both scope and params go unused, and no dependency is looked up.
     */
    override fun invoke(
        scope: Scope, params: DefinitionParameters
    ): PricePercentageViewModel {
        return PricePercentageViewModel()
    }
}
