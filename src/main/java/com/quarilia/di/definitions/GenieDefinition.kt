/*
 * Supplies Koin with a function that builds an OroWealthViewModel from nine dependencies, each
 * resolved from the given scope by constructor parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.feature.orowealth.gateway.OroWealthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for Koin DI Module
 */

object GenieDefinition :
    Function2<Scope, DefinitionParameters, OroWealthViewModel> {
    /**
     * The whole build fails if any of the nine types has no registered definition, and params is
     * unused.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): OroWealthViewModel {
        return OroWealthViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
