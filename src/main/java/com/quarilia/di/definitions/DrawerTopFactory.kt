/*
 * Builds an AboutUsViewModel for Koin, resolving its one dependency from the scope passed in.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.drawer.viewmodel.AboutUsViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object DrawerTopFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, AboutUsViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): AboutUsViewModel {
        // The lookup type is inferred from the constructor parameter.
        return AboutUsViewModel(p1.get())
    }
}
