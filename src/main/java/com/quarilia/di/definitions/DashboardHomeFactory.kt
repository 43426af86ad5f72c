/*
 * Creates a HomeViewModel for Koin, resolving all thirty constructor arguments from the scope
 * passed to invoke.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.home.HomeViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object DashboardHomeFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, HomeViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): HomeViewModel {
        // Each get() looks up the type Kotlin infers for that argument position. Every one of
        // those types needs a definition reachable from the scope, or resolution fails and no view
        // model is built.
        return HomeViewModel(
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get()
        )
    }
}
