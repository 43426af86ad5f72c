/*
 * Supplies Koin with a function that builds a HighLowAlertViewModel with its no-argument
 * constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.alert.HighLowAlertViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object StocksAlertDialogDefinition :
    Function2<Scope, DefinitionParameters, HighLowAlertViewModel> {
    /**
     * Both scope and params go unused, and no dependency is looked up.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): HighLowAlertViewModel {
        return HighLowAlertViewModel()
    }
}
