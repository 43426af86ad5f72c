/*
 * Supplies Koin with a function that builds a CorporateActionsViewModel, pulling its one
 * dependency from the scope it is called with.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll.CorporateActionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object CorporateDataViewAllDefinition :
    Function2<Scope, DefinitionParameters, CorporateActionsViewModel> {
    /**
     * Injection-time params are ignored, and scope.get() takes its type from the constructor
     * parameter.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): CorporateActionsViewModel {
        return CorporateActionsViewModel(scope.get())
    }
}
