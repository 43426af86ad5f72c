/*
 * Supplies Koin with a function that builds a FactSheetViewModel, resolving its three dependencies
 * from the given scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.mutualfunds.details.factsheet.FactSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object MutualFundDetailsSectionDefinition :
    Function2<Scope, DefinitionParameters, FactSheetViewModel> {
    /**
     * Injection-time params are ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): FactSheetViewModel {
        return FactSheetViewModel(scope.get(), scope.get(), scope.get())
    }
}
